/*
 * Starts screens that are registered but never opened by the app, each directly with the extras it
 * reads, and checks what each one shows, copies or sends to the server. Ad values come from
 * StandInAds, whose static ECPM is reset to "0" after every test so that a paying value cannot
 * carry over. start, text, tapRow and clipboard are small helpers. tapRow needs the row already
 * laid out, because findViewHolderForAdapterPosition gives no holder for a row that is not.
 */
package com.garneto.fylm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.R;
import com.garneto.fylm.fragment.AbbrFragment;
import com.garneto.fylm.host.AppHost;
import com.garneto.fylm.utils.SPUtils;
import com.windmill.sdk.StandInAds;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Jobs 37-46: screens the manifest registers that nothing in the app opens, started with the extras they read. */
public class OrphanScreensTest extends AppTestCase {

    @After
    public void noPayingAds() {
        StandInAds.ECPM = "0";
    }

    private static Activity start(Class<? extends Activity> screen) throws Exception {
        return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tapRow(RecyclerView list, int position, int id) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void aWatchedVideoCreditsTheCoinsTheReceiptShows() throws Exception {
        loggedIn(MEMBER);
        StandInAds.ECPM = "505"; // 505 x percentage 0.6 x 0.1 = 30 coins
        Activity popup = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LookVideosActivity.class)
                .putExtra("site", "1").putExtra("ci", 1).putExtra("key_sign", "day1"));
        AppHost.run(300);
        click(popup, R.id.bnt_save); // loads the video and shows it
        AppHost.run(200);
        Activity receipt = AppHost.next();
        assertTrue(receipt instanceof KaixinShouXiaActivity);
        // The price view's id is in com.daltevo.jisu's R class rather than the app's.
        assertEquals("30", text(receipt, com.daltevo.jisu.R.id.tv_price));
        AppHost.run(800);
        assertEquals("成功收下", toast());
        // The server's gold goes from 3600 to 3630, adding the 30 coins the receipt showed.
        assertEquals("3630", server.memberField(MEMBER, "totalScore"));
        click(receipt, R.id.bnt_save);
        assertTrue(receipt.isFinishing());

        Activity videoReceipt = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), KaixinShouXiasActivity.class)
                .putExtra("ecpm", 30).putExtra("site", "4"));
        assertEquals("30", text(videoReceipt, com.daltevo.jisu.R.id.tv_price));
        click(videoReceipt, R.id.bnt_dimss);
        assertTrue(videoReceipt.isFinishing());
    }

    @Test
    public void watchTheAdShowsTheAdsEcpmAsCoinsAndCreditsNothing() throws Exception {
        loggedIn(MEMBER);
        StandInAds.ECPM = "120";
        Activity popup = start(WatchTheAdActivity.class);
        AppHost.run(200);
        // The popup shows the ad's ECPM of 120 as coins, yet the server's gold stays at 3600 after
        // the tap.
        assertEquals("120金币", text(popup, com.daltevo.jisu.R.id.tv_price));
        click(popup, R.id.bnt_save);
        AppHost.run(300);
        assertEquals("3600", server.memberField(MEMBER, "totalScore"));
    }

    @Test
    public void weightAssistantShowsTheAppBrowsersAndCodesAndCopiesACode() throws Exception {
        loggedIn(MEMBER);
        Activity screen = start(WeightAssistantActivity.class);
        AppHost.run(800);
        assertTrue(AppHost.visibleTexts(screen).containsAll(Arrays.asList("权重助手", "2024-05-18", "QZ-WEEK-2M8P4")));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rly_app)).getAdapter().getItemCount());
        // The first row's copy button copies its code, and clipboard reads the first item of the
        // primary clip.
        tapRow(screen.findViewById(R.id.rly_code), 0, R.id.bnt_copy_rika);
        assertEquals("复制成功", toast());
        assertEquals("QZ-DAY-7F3K9", clipboard());
    }

    @Test
    public void aiToolsOpenTheirPagesFromTheActivityAndTheFragment() throws Exception {
        loggedIn(MEMBER);
        AbbrActivity tools = (AbbrActivity) start(AbbrActivity.class);
        AppHost.run(500);
        assertTrue(AppHost.visibleTexts(tools).contains("写作助手"));
        tapRow(tools.findViewById(R.id.rly_top), 0, R.id.item_img);
        Activity web = AppHost.next();
        assertTrue(web instanceof WebAIActivity);
        // The first tool opens WebAIActivity, and the shadow WebView records the link it loaded.
        assertEquals("https://mbd.baidu.com/ma/s/9174jFGh", shadowOf((WebView) web.findViewById(R.id.web_ai)).getLastLoadedUrl());

        AbbrFragment fragment = new AbbrFragment();
        // The fragment is added into the same activity with commitNow so that its view exists at
        // once. run(1000) then lets its sections load.
        tools.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppHost.run(1000);
        RecyclerView sections = fragment.getView().findViewById(R.id.rly_bottom);
        // Each section row holds its own list of tools. tapRow taps the first tool's image in that
        // inner list, and the screen it opens receives the page address in the extra "url".
        tapRow(sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.abbr_section_tools), 0, R.id.item_img);
        assertEquals(server.baseUrl() + "static/page/ai-write.html", AppHost.next().getIntent().getStringExtra("url"));
    }

    @Test
    public void incomeAndEstimatedDetailsShowTheMembersEarnings() throws Exception {
        loggedIn(MEMBER);
        Activity income = start(IncomeDetailActivity.class);
        AppHost.run(500);
        // The figures are the ones the server returns for MEMBER's income and team earnings.
        assertTrue(AppHost.visibleTexts(income).containsAll(Arrays.asList("2.00", "1.20", "28.60", "团队收益", "+0.80元")));
        Activity estimated = start(EstimatedDetailsActivity.class);
        AppHost.run(500);
        assertTrue(AppHost.visibleTexts(estimated).containsAll(Arrays.asList("预估团队收益", "+0.50元")));
    }

    @Test
    public void fanClubEventShowsItsRewardAndTheTeamAndInvites() throws Exception {
        loggedIn(MEMBER);
        // The "price" extra is shown as the event's reward beside the team members' names.
        Activity event = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), EventsOnesActivity.class).putExtra("price", "1.00"));
        AppHost.run(500);
        assertTrue(AppHost.visibleTexts(event).containsAll(Arrays.asList("1.00", "陈静", "张伟")));
        click(event, R.id.bnt_invite);
        // shadowOf(event) gives the next activity started from this screen, which must be
        // InviteActivity.
        assertEquals(InviteActivity.class.getName(), shadowOf(event).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invitesShowTheFestivalPosterAndCopyTheInviteLink() throws Exception {
        loggedIn(MEMBER);
        // InvitesActivity reads the register number from SPUtils, so it is copied there from the
        // server record first.
        SPUtils.getInstance().put("registerNo", server.memberField(MEMBER, "registerNo"));
        Activity invites = start(InvitesActivity.class);
        AppHost.run(500);
        assertEquals(1, ((ViewPager) invites.findViewById(R.id.viewpager)).getAdapter().getCount());
        click(invites, R.id.view_two);
        assertEquals("复制成功", toast());
        // The copied invite link carries a code built from the member's register number.
        assertEquals("http://invite.example/login/mobileLogin?code=fylm_100001", clipboard());
    }

    @Test
    public void phoneLoginAsksForTheEmptyField() throws Exception {
        Activity login = start(PhoneLoginActivity.class);
        // Each tap shows what is missing: first the phone number, then, once a number is entered,
        // the verification code.
        click(login, R.id.getmsg_tv);
        assertEquals("请输入手机号", toast());
        ((EditText) login.findViewById(R.id.lvy_et_phone)).setText(MEMBER);
        click(login, R.id.lvy_btn_login);
        assertEquals("请输入验证码", toast());
    }

    @Test
    public void theAdSplashGoesOnToLogin() throws Exception {
        // With both permissions already granted, the splash goes straight on to login.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start(SplashssActivity.class);
        assertTrue(AppHost.next() instanceof LoginActivity);

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = start(SplashssActivity.class);
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The person refuses in the system's dialog, which answers RxPermissions' request (code 42).
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // RxPermissions keeps a fragment tagged "RxPermissions" in the platform fragment manager.
        // Calling its result handler with both permissions denied plays the person's refusal.
        splash.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("部分权限被禁用，将无法使用相应功能！", toast());
        // Even after the refusal, the splash warns with a toast and goes on to login.
        assertTrue(AppHost.next() instanceof LoginActivity);
    }

    @Test
    public void videoScreensShowThePlayerFrame() throws Exception {
        // Both video screens are started bare and must show the player view and the title text.
        for (Class<? extends Activity> screen : List.of(TXVideoActivity.class, TXVideosActivity.class)) {
            Activity video = start(screen);
            assertTrue(video.findViewById(R.id.superVodPlayerView).isShown());
            assertTrue(AppHost.visibleTexts(video).contains("视频"));
        }
    }
}
