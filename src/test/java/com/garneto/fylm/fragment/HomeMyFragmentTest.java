/*
 * Drives the profile tab of the main screen from start to finish. myTab launches MainActivity,
 * taps the fifth tab bar entry, waits for the member's data and returns the tab's view. opened()
 * pops the next screen the app started. Each test logs a member in, then checks the shown texts,
 * taps entries and compares the screens or dialogs that result. The main field is shared between
 * myTab and the tests, so myTab must run before main is read.
 */
package com.garneto.fylm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.R;
import com.garneto.fylm.activity.GoldCoinRecordsActivity;
import com.garneto.fylm.activity.MainActivity;
import com.garneto.fylm.activity.ManageActivity;
import com.garneto.fylm.activity.NoticeActivity;
import com.garneto.fylm.activity.SetingActivity;
import com.garneto.fylm.activity.WithdrawalRecordsActivity;
import com.garneto.fylm.gift.activity.GiftActivity;
import com.garneto.fylm.host.AppHost;
import com.garneto.fylm.teams.OwnershipActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 32: the profile hub, MainActivity's tab 4. */
public class HomeMyFragmentTest extends AppTestCase {
    /**
     * Set by myTab and read afterwards for visibleTexts and the tab bar; it is null until myTab
     * has run.
     */
    private Activity main;

    /** MainActivity as the app opens it, with the tab bar's "my" tab tapped and the member's data arrived. */
    private View myTab() throws Exception {
        main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(4).performClick();
        // Gives the member's data request time to answer before the view is read.
        AppHost.run(500);
        // Drops the starts made while the main screen opened, so the first opened() call reflects
        // only the first tap that follows.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("my").requireView();
    }

    /** The screen the app has started since the last look (null: none). */
    private static String opened() {
        // Each call removes one intent from the queue, so each tap pairs with exactly one opened()
        // call.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Null maps to null, so a null table entry can mean that no screen was started.
     */
    private static String name(Class<?> screen) {
        return screen == null ? null : screen.getName();
    }

    @Test
    public void myTabShowsTheMembersDataAndEachEntryOpensItsScreen() throws Exception {
        loggedIn(MEMBER);
        View my = myTab();
        List<String> texts = AppHost.visibleTexts(main);
        for (String shown : new String[]{"林晓", "会员ID: 100001", "注册时间: 2024-03-01", "上级ID: 888888", "12.50", "28.60",
                "直推粉丝分成15%\n二级粉丝分成5%"}) {
            assertTrue(shown, texts.contains(shown));
        }
        // With a member logged in, the login action must be hidden.
        assertEquals(View.GONE, my.findViewById(R.id.action_login).getVisibility());

        tap(my.findViewById(R.id.vip_updata));
        assertEquals(name(ManageActivity.class), opened());
        tap(my.findViewById(R.id.my_magess_setting));
        assertEquals(name(SetingActivity.class), opened());
        tap(my.findViewById(R.id.newcomer_strategy_container));
        assertEquals(name(GiftActivity.class), opened());

        RecyclerView list = my.findViewById(R.id.rly_item);
        // Index 3 is null because that row starts no screen; it shows a dialog instead, which is
        // checked after the loop.
        Class<?>[] screens = {WithdrawalRecordsActivity.class, GoldCoinRecordsActivity.class, OwnershipActivity.class, null,
                NoticeActivity.class, SetingActivity.class};
        // Captured before the rows are tapped, so the dialog opened by the row at index 3 can be
        // recognised as new.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < screens.length; i++) {
            list.getChildAt(i).performClick();
            // The row's title is the failure message, so a mismatch names the entry rather than
            // its index.
            assertEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString(), name(screens[i]), opened());
        }
        // The dialog may be shown after a delay, hence the wait before the check.
        AppHost.run(300);
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()); // 加群学习: QR popup
    }

    @Test
    public void withoutATeamTheBadgeOffersTheRulesPopupNotTheBackOffice() throws Exception {
        String member = "13800138003";
        // The value 3.209 is shown as 3.20, so the balance is cut to two decimals rather than
        // rounded; rounding would give 3.21.
        server.setMemberField(member, "balance", "3.209");
        loggedIn(member);
        View my = myTab();
        assertEquals("免费升级团长 开通后台\n解锁20%躺赚收入", ((TextView) my.findViewById(R.id.tv_teams)).getText().toString());
        assertEquals("3.20", ((TextView) my.findViewById(R.id.income_balance_number)).getText().toString());

        tap(my.findViewById(R.id.vip_updata));
        // Without a team, the badge starts no screen and shows the rules dialog instead.
        assertEquals(null, opened());
        Dialog rules = ShadowDialog.getLatestDialog();
        tap(rules.findViewById(R.id.bnt_guishu));
        assertEquals(name(OwnershipActivity.class), opened());

        tap(my.findViewById(R.id.vip_img));
        // The avatar opens a different dialog, recognised by lacking the rules dialog's button.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.bnt_guishu) == null);
        tap(my.findViewById(R.id.my_info_container));
        assertEquals("维护中,敬请期待", toast());
    }

    @Test
    public void aClosedMainScreensTabsHearNoMoreBroadcasts() throws Exception {
        loggedIn(MEMBER);
        myTab();
        ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(1).performClick();
        AppHost.run(500);
        AppHost.closeAll(); // the member leaves: the main screen and its tabs are destroyed
        // The request count is taken after closing, so any later getUserInfo request can only come
        // from a receiver that outlived its screen.
        long asked = requests("api/member/getUserInfo");
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // These are the two broadcasts the tabs are sent; an unchanged count after them shows that
        // no destroyed tab answered.
        broadcasts.sendBroadcast(new Intent("singin").putExtra("signin_s", "ssss"));
        broadcasts.sendBroadcast(new Intent("actionName").putExtra("type", "fuye"));
        AppHost.run(500);
        assertEquals(asked, requests("api/member/getUserInfo"));
    }
}
