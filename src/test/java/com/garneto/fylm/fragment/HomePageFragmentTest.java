/*
 * Checks the home dashboard inside MainActivity: the figures shown after opening, where each of
 * the five banner pages leads, and what each tile opens or requests. openMain supplies the opened
 * screen. tapBanner turns a banner page into a real click on its laid-out view, and AppHost.next()
 * returns the screen each tap started. Banners and tiles are tapped in turn on one screen, so each
 * assertion reads only the start or dialog caused by the tap just before it.
 */
package com.garneto.fylm.fragment;

import static com.garneto.fylm.activity.MainActivityTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.R;
import com.garneto.fylm.activity.CloudCourseActivity;
import com.garneto.fylm.activity.EventsTwoActivity;
import com.garneto.fylm.activity.InviteActivity;
import com.garneto.fylm.activity.MainActivity;
import com.garneto.fylm.activity.MainActivityTest;
import com.garneto.fylm.activity.MoreActivity;
import com.garneto.fylm.activity.NoticeActivity;
import com.garneto.fylm.activity.SignInActivity;
import com.garneto.fylm.activity.WebActivity;
import com.garneto.fylm.host.AppHost;
import com.garneto.fylm.teams.TeamsFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 8: the home dashboard, its banner and its tiles. */
public class HomePageFragmentTest extends AppTestCase {

    /** Taps the banner's page at index as a person does: brought to the front, then tapped. */
    private static void tapBanner(Activity main, int index) {
        // The Banner's first child is taken to be its ViewPager; the cast fails if the banner's
        // layout differs.
        ViewPager pager = (ViewPager) ((Banner) main.findViewById(R.id.mBanner)).getChildAt(0);
        // There is no smooth scroll, so the page comes to the front at once without running an
        // animation.
        pager.setCurrentItem(index, false);
        // Measuring again at the pager's current size and laying it out places the page views for
        // the new current item.
        pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
        pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page in front is the child whose left edge equals the scroll offset. The width
            // check stops a pager that was never laid out, with every left edge and the scroll at
            // 0, from matching its first child.
            if (pager.getWidth() > 0 && pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        // Reached when no child lines up with the scroll offset, meaning layout never placed the
        // requested page.
        throw new AssertionError("banner page " + index + " is not laid out");
    }

    @Test
    public void theDashboardShowsTheSumsAndEachBannerOpensItsScreen() throws Exception {
        loggedIn(MEMBER);
        MainActivity main = openMain();
        assertEquals("2.00", ((TextView) main.findViewById(R.id.tv_leijizhuan_price)).getText().toString());
        assertEquals("+0.00", ((TextView) main.findViewById(R.id.tv_today_price)).getText().toString());
        assertEquals("+3", ((TextView) main.findViewById(R.id.tv_num_ren)).getText().toString());
        // Five pages, matching the five taps below.
        assertEquals(5, ((ViewPager) ((Banner) main.findViewById(R.id.mBanner)).getChildAt(0)).getAdapter().getCount());

        tapBanner(main, 0);
        Activity more = AppHost.next();
        assertTrue(more instanceof MoreActivity);
        // The first banner opens the "more" list with both of its type extras set to "0".
        assertEquals("0", more.getIntent().getStringExtra("big_more_type"));
        assertEquals("0", more.getIntent().getStringExtra("xiao_more_type"));
        tapBanner(main, 1);
        assertTrue(AppHost.next() instanceof CloudCourseActivity);
        tapBanner(main, 2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The third banner shows a dialog holding the same bnt_guishu button as the profile
        // badge's rules dialog.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.bnt_guishu) != null);
        tapBanner(main, 3);
        assertTrue(AppHost.next() instanceof EventsTwoActivity);
        tapBanner(main, 4);
        // The last banner opens a web page under the server's base URL.
        assertEquals(server.baseUrl() + "static/page/activity.html", AppHost.next().getIntent().getStringExtra("url"));
    }

    @Test
    public void theTilesOpenTheirScreensAndQrCodes() throws Exception {
        loggedIn(MEMBER);
        MainActivity main = openMain();
        click(main, R.id.magess_img);
        assertTrue(AppHost.next() instanceof NoticeActivity);
        click(main, R.id.gonggao_layout);
        assertTrue(AppHost.next() instanceof NoticeActivity);
        click(main, R.id.sing_layout);
        assertTrue(AppHost.next() instanceof SignInActivity);
        click(main, R.id.bnt_go_yao);
        assertTrue(AppHost.next() instanceof InviteActivity);
        click(main, R.id.layout_view_one);
        assertEquals("维护中,敬请期待", toast());

        click(main, R.id.search_layout);
        // Search is tapped first and fuye after it; only the request made by fuye is checked.
        click(main, R.id.fuye_layout);
        AppHost.run(300);
        // The fuye tile must ask for illustration 14, and the check against 4 rules out the other
        // id.
        assertTrue(server.requested().contains("android/illustratio/detail?illustrationId=14"));
        assertFalse(server.requested().contains("android/illustratio/detail?illustrationId=4"));
        click(main, R.id.zhidao_layout);
        AppHost.run(300);
        // The zhidao tile asks for the teacher QR code of class 1.
        assertTrue(server.requested().contains("android/signIn/teacherQrCode?clazzId=1"));

        click(main, R.id.layout_left);
        AppHost.run(100);
        // layout_left switches the main screen to the teams tab instead of starting a new screen.
        assertTrue(MainActivityTest.shownTab(main) instanceof TeamsFragment);
    }
}
