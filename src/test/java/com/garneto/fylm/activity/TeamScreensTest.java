/*
 * Exercises the team screens with helpers shared from TeamsTest: the fans list with paging and
 * search, the new-user reward page, invite posters and the team leader's office. pullUp builds a
 * real touch gesture on the refresh layout, so paging goes through the same touch path a person
 * uses. pullUpAtEnd first scrolls to the last row so that the drag counts as loading more. open
 * taps a control, takes the next activity and waits 500 ms for its data. The fake server is seeded
 * with members before login, and row counts are read straight from the RecyclerView adapters.
 */
package com.garneto.fylm.activity;

import static com.garneto.fylm.teams.TeamsTest.INVITE;
import static com.garneto.fylm.teams.TeamsTest.albumImages;
import static com.garneto.fylm.teams.TeamsTest.clipboard;
import static com.garneto.fylm.teams.TeamsTest.mainTab;
import static com.garneto.fylm.teams.TeamsTest.qr;
import static com.garneto.fylm.teams.TeamsTest.row;
import static com.garneto.fylm.teams.TeamsTest.teamTab;
import static com.garneto.fylm.teams.TeamsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.R;
import com.garneto.fylm.host.AppHost;
import com.garneto.fylm.teams.OwnershipActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 26, 27, 29, 31: my fans, new-user rewards, invite posters, the team leader's office. */
public class TeamScreensTest extends AppTestCase {

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** A person's pull up at the end of a list. */
    private static void pullUp(View layout) {
        // All events of the gesture share the down time t and are spaced 50 ms apart.
        long t = SystemClock.uptimeMillis();
        float[] ys = {400, 300, 0};
        // There are four events: down at y 400, moves to 300 and 0, then up. ys[Math.min(i, 2)]
        // reuses y 0 for the up at i = 3.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50L, actions[i], 10, ys[Math.min(i, 2)], 0);
            layout.dispatchTouchEvent(e);
            // Events from MotionEvent.obtain come from a pool, so each one is recycled after
            // dispatch.
            e.recycle();
        }
    }

    /** Scrolls the list to its end, pulls up there, and lets the next page arrive. */
    private static void pullUpAtEnd(Activity a, int list) {
        ((RecyclerView) a.findViewById(list)).scrollToPosition(rows(a, list) - 1);
        // This wait lets the scroll settle before the drag starts.
        AppHost.run(200);
        pullUp(a.findViewById(R.id.smart_layout));
        AppHost.run(500);
    }

    /** Taps a control that opens a screen, and lets that screen load. */
    private static Activity open(Activity from, int id) throws Exception {
        click(from, id);
        Activity opened = AppHost.next();
        AppHost.run(500);
        return opened;
    }

    private static int rows(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void myFansSearchAndPageOn() throws Exception {
        // This makes members 13700000010 to 13700000017, eight of them, children of member 10001,
        // so the fans list runs past one page of 10.
        for (int i = 10; i < 18; i++) {
            server.login("137000000" + i);
            server.setMemberField("137000000" + i, "parentId", "10001");
        }
        loggedIn(MEMBER);
        Activity fans = open(teamTab(), R.id.bnt_more);
        assertEquals(10, rows(fans, R.id.rly_teams));
        pullUpAtEnd(fans, R.id.rly_teams);
        assertEquals(11, rows(fans, R.id.rly_teams));

        EditText search = fans.findViewById(R.id.tv_ed_search);
        search.setText("张伟");
        search.setText("张"); // typed quickly: the answer for "张伟" is still on its way
        AppHost.run(500);
        assertEquals(1, rows(fans, R.id.rly_teams));
        assertEquals("张伟", text(row(fans.findViewById(R.id.rly_teams), 0), R.id.tv_user_name));
        search.setText("没有这个人");
        AppHost.run(500);
        // An unknown name empties the list rather than keeping the previous results.
        assertEquals(0, rows(fans, R.id.rly_teams));
    }

    @Test
    public void newUserRewardsListTheInviteesAndOpenTheRulesArticle() throws Exception {
        loggedIn(MEMBER);
        Activity events = open(teamTab(), R.id.bnt_events_two);
        assertEquals("￥3.00元", text(root(events), R.id.tv_events_two_price));
        assertEquals(3, rows(events, R.id.rly_my_temas));
        assertEquals("陈静", text(row(events.findViewById(R.id.rly_my_temas), 0), R.id.tv_detail_name));

        Activity article = open(events, R.id.bnt_two);
        assertTrue(article instanceof WebImageActivity);
        assertEquals("拉新活动规则", text(root(article), R.id.tv_title));
        click(events, R.id.bnt_invite);
        assertTrue(AppHost.next() instanceof InviteActivity);
    }

    @Test
    public void newUserRewardsWithNoInviteesSayThereIsNone() throws Exception {
        // This member has no invitees: the page shows a zero amount, toasts that there is no data
        // and shows the empty layout.
        loggedIn("13800138003");
        Activity events = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), EventsTwoActivity.class));
        AppHost.run(500);
        assertEquals("￥0.00元", text(root(events), R.id.tv_events_two_price));
        assertEquals("暂无数据", toast());
        assertEquals(View.VISIBLE, events.findViewById(R.id.zanwu_layout).getVisibility());
    }

    @Test
    public void newUserRewardsPageOnFromTheStartAfterComingBack() throws Exception {
        // Ten more members give the list more than one page, so a single pull up reaches 11 rows.
        for (int i = 20; i < 30; i++) {
            server.login("137000000" + i);
        }
        loggedIn("13900000000");
        Activity events = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), EventsTwoActivity.class));
        AppHost.run(500);
        pullUpAtEnd(events, R.id.rly_my_temas);
        assertEquals(11, rows(events, R.id.rly_my_temas));
        // Calling onResume directly stands in for coming back to the screen. The list reloads to
        // 10 rows and the next pull up gives 11 again, so paging restarts from page one.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(events);
        AppHost.run(500);
        assertEquals(10, rows(events, R.id.rly_my_temas));
        pullUpAtEnd(events, R.id.rly_my_temas);
        assertEquals(11, rows(events, R.id.rly_my_temas));
    }

    @Test
    public void invitePostersByCategoryWithTheMembersQrToShareCopyAndSave() throws Exception {
        loggedIn(MEMBER);
        Activity invite = open(teamTab(), R.id.bnt_go_yao);
        RecyclerView types = invite.findViewById(R.id.rly);
        assertEquals(3, types.getAdapter().getItemCount());
        ViewPager posters = invite.findViewById(R.id.viewpager);
        assertEquals(2, posters.getAdapter().getCount());
        assertEquals("早安！新的一天，一起做副业赚零花钱。", text(root(invite), R.id.tv_content));
        // qr reads the first poster's code image, which must carry INVITE followed by 100001.
        assertEquals(INVITE + "100001", qr(posters.getChildAt(0).findViewById(R.id.img_code)));

        // Choosing the third category reloads the pager with one poster, and the copy button then
        // copies that category's text.
        row(types, 2).performClick();
        AppHost.run(500);
        assertEquals(1, posters.getAdapter().getCount());
        click(invite, R.id.bnt_copy);
        assertEquals("复制成功", toast());
        assertEquals("看广告赚金币，金币可兑换现金。", clipboard());
        // view_two copies the invite link, and view_one starts an ACTION_SEND intent with the same
        // link as its text.
        click(invite, R.id.view_two);
        assertEquals(INVITE + "100001", clipboard());
        click(invite, R.id.view_one);
        Intent share = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(INVITE + "100001", share.getStringExtra(Intent.EXTRA_TEXT));

        click(invite, R.id.view_three);
        // view_three opens a PopupWindow with the same QR. Saving from it and long-pressing a
        // poster each add one album image, taking the count to 1 and then 2.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(INVITE + "100001", qr(popup.getContentView().findViewById(R.id.qr_code)));
        popup.getContentView().findViewById(R.id.bnt_save).performClick();
        assertEquals("保存成功", toast());
        assertEquals(1, albumImages());
        posters.getChildAt(0).findViewById(R.id.img_view).performLongClick();
        assertEquals(2, albumImages());
    }

    @Test
    public void teamLeaderOfficeShowsTheSumsAndItsThreeDetailLists() throws Exception {
        loggedIn(MEMBER);
        Activity manage = open(mainTab(4), R.id.vip_updata);
        // The office sums come from the server: +5.10 earnings, +2 fans and +3 invites. The three
        // detail screens all open from manage and show 3, 2 and 2 rows.
        assertEquals("+5.10", text(root(manage), R.id.tv_my_price));
        assertEquals("+2", text(root(manage), R.id.tv_fensi_num));
        assertEquals("+3", text(root(manage), R.id.tv_yaoqing_num));

        Activity invites = open(manage, R.id.tv_temas);
        assertEquals("3", text(root(invites), R.id.tv_my_price));
        assertEquals(3, rows(invites, R.id.rly_check));
        assertEquals("2024-05-20", text(row(invites.findViewById(R.id.rly_check), 0), R.id.tv_data));
        Activity ads = open(manage, R.id.tv_extensive);
        assertEquals(2, rows(ads, R.id.rly_detail));
        Activity bill = open(manage, R.id.bnt_check);
        assertEquals("5.10", text(root(bill), R.id.tv_my_price));
        assertEquals(2, rows(bill, R.id.rly_check));
        click(manage, R.id.bnt_guishu);
        assertTrue(AppHost.next() instanceof OwnershipActivity);
    }

    @Test
    public void aMemberWithoutATeamGetsTheRulesInsteadOfTheOffice() throws Exception {
        loggedIn("13800138003");
        Activity main = mainTab(4);
        // Started activities are cleared first, so the null check below means this tap started no
        // screen. A dialog appears instead, and its ownership button still reaches
        // OwnershipActivity.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, R.id.vip_updata);
        AppHost.run(300);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bnt_guishu).performClick();
        assertTrue(AppHost.next() instanceof OwnershipActivity);
    }
}
