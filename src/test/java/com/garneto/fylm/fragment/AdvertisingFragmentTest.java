/*
 * Exercises the ad tasks on a logged-in member's home page against the fake server. It covers a
 * single rewarded ad whose payout reaches the balance and the task counter, the refusals of that
 * ad, the five-ad round, the round hidden after fifty ads, and downloads of promoted apps.
 * StandInAds.ECPM is set per test to change the payout and is put back to 0 after each test.
 * Buttons are pressed through tap, which waits out the app's guards in real time. popup reads the
 * app's latest popup window after 300 ms of app time.
 */
package com.garneto.fylm.fragment;

import static com.garneto.fylm.activity.MainActivityTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.R;
import com.garneto.fylm.activity.AdvertisingActivity;
import com.garneto.fylm.activity.MainActivity;
import com.garneto.fylm.activity.MainActivityTest;
import com.garneto.fylm.activity.SignInActivity;
import com.garneto.fylm.host.AppHost;
import com.windmill.sdk.StandInAds;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

/** Jobs 9-11 on Home›Ads: the single rewarded ad, the five-ad round, the promoted apps; its other buttons. */
public class AdvertisingFragmentTest extends AppTestCase {

    @After
    public void noPayingAds() {
        // ECPM is static, so without this reset a payout set by one test would reach the next.
        StandInAds.ECPM = "0";
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The ad popup on screen, after the ad's answers arrived. */
    private static View popup() {
        // Gives the ad's answers 300 ms to arrive. The latest popup window is whichever the app
        // opened last, so if no new one opened the previous step's popup comes back.
        AppHost.run(300);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String price(View popup) {
        return ((TextView) popup.findViewById(R.id.tv_price)).getText().toString();
    }

    /**
     * Wall-clock time of the previous tap. It starts at 0, so the first tap of a test never waits.
     */
    private long lastTap;

    /**
     * Taps a button as a person does, waiting out what is left of the app's guards on the real clock: 2 s shared
     * by the task buttons, 1 s for every button of the screen.
     */
    private void tap(Activity main, int id) throws InterruptedException {
        // Waits until 2050 ms after the last tap, 50 ms past the longest guard. For example, a
        // last tap at 10 000 and now 10 500 sleeps 1 550 ms; a tap more than 2 050 ms later gets
        // max's 0.
        Thread.sleep(Math.max(0, lastTap + 2050 - System.currentTimeMillis()));
        lastTap = System.currentTimeMillis();
        click(main, id);
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward, firing delayed tasks such as countdowns, without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void oneRewardedAdPaysGoldThatTheTaskShowsThenBothTasksCoolDown() throws Exception {
        // With ECPM 500 the collect popup shows 50 gold, and the seeded balance of 3600 becomes
        // 3650 both on screen and on the server.
        StandInAds.ECPM = "500";
        loggedIn(MEMBER);
        MainActivity main = openMain();
        assertEquals("3600", text(main, R.id.tv_user_gold));
        tap(main, R.id.bnt_toAd);
        View intro = popup();
        assertEquals("最高5000", price(intro));
        intro.findViewById(R.id.bnt_save).performClick();
        View collect = popup();
        assertEquals("50金币", price(collect));
        collect.findViewById(R.id.bnt_save).performClick();
        AppHost.run(300);
        assertEquals("3650", text(main, R.id.tv_user_gold));
        assertEquals("每日可完成90次 (1/90)", text(main, R.id.tv_toAd));
        assertEquals("3650", server.memberField(MEMBER, "totalScore"));

        // Tapping the round right after is refused because of the single ad's countdown. After 25
        // s of looper time, both task buttons show their ready text again.
        tap(main, R.id.bnt_toAd2);
        assertEquals("请在倒计时结束后重试", toast());
        idle(25000);
        assertEquals("做任务", text(main, R.id.bnt_two_tenci));
        assertEquals("去领取", text(main, R.id.bnt_five));
    }

    @Test
    public void theSingleAdIsRefusedInDeveloperModeBehindAProxyAndAtNinetyADay() throws Exception {
        loggedIn(MEMBER);
        // Today's date on countDay plus 90 single ads counted puts the member at the daily limit,
        // which is only reached once developer mode and the proxy checks pass.
        server.setMemberField(MEMBER, "countDay", LocalDate.now().toString());
        server.setMemberField(MEMBER, "adTwentyCount", "90");
        MainActivity main = openMain();
        Settings.Secure.putInt(main.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        tap(main, R.id.bnt_toAd);
        assertEquals("请关闭开发者模式", toast());
        // Developer mode is switched off again so the next tap gets past that check.
        Settings.Secure.putInt(main.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        System.setProperty("http.proxyHost", "10.0.0.2");
        System.setProperty("http.proxyPort", "8888");
        // The proxy properties are JVM-wide; clearing them in finally keeps them from reaching
        // other tests even if the assert fails.
        try {
            tap(main, R.id.bnt_toAd);
            assertEquals("当前网络环境异常请稍后重试", toast());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        tap(main, R.id.bnt_toAd);
        assertEquals("今日次数以用完，请明日再试", toast());
        AppHost.run(200);
        // A refused tap opens no popup, so after 200 ms there is still none.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void fiveAdsInARowPayTheRoundsGold() throws Exception {
        // With ECPM 300 the first intro shows 30 gold, and the fifth intro and the collect popup
        // show 2000.
        StandInAds.ECPM = "300";
        loggedIn(MEMBER);
        MainActivity main = openMain();
        assertEquals("超大额", text(main, R.id.tv_big_gold));
        for (int n = 0; n < 5; n++) {
            assertEquals("当前（" + n + "/5）", text(main, R.id.tv_toAd2));
            tap(main, R.id.bnt_toAd2);
            // Only the first and fifth ads show an intro popup. Ads two to four go straight to the
            // ad, each followed by a toast of what remains; for n = 1 that is 4 - 1 = 3.
            if (n == 0 || n == 4) {
                View intro = popup();
                assertEquals(n == 0 ? "30金币" : "2000金币", price(intro));
                assertEquals("第" + n + "/5条", ((TextView) intro.findViewById(R.id.bnt_magess)).getText().toString());
                intro.findViewById(R.id.bnt_save).performClick();
            }
            AppHost.run(300);
            if (n > 0 && n < 4) {
                assertEquals("再看" + (4 - n) + "次广告即可获得奖励", toast());
            }
            // 25 s of looper time ends the countdown after each ad so the next tap is taken.
            idle(25000);
        }
        View collect = popup();
        assertEquals("2000金币", price(collect));
        collect.findViewById(R.id.bnt_save).performClick();
        AppHost.run(300);
        // The seeded 3600 plus the round's 2000 makes 5600. returnGoldNum counts the five ads, and
        // the counter starts over at 0/5.
        assertEquals("5600", server.memberField(MEMBER, "totalScore"));
        assertEquals("5", server.memberField(MEMBER, "returnGoldNum"));
        assertEquals("5600", text(main, R.id.tv_user_gold));
        assertEquals("当前（0/5）", text(main, R.id.tv_toAd2));
    }

    @Test
    public void theRoundIsHiddenAfterFiftyAds() throws Exception {
        loggedIn(MEMBER);
        server.setMemberField(MEMBER, "countDay", LocalDate.now().toString());
        // Fifty ads counted today hide the round's button as soon as the main screen opens.
        server.setMemberField(MEMBER, "returnGoldNum", "50");
        assertEquals(View.GONE, openMain().findViewById(R.id.bnt_toAd2).getVisibility());
    }

    @Test
    public void aPromotedAppDownloadsToTheInstaller() throws Exception {
        // Storage access is granted first; without it, the install button only asks for
        // permission, as the last test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivityTest.downloadsOfADevice();
        loggedIn(MEMBER);
        MainActivity main = openMain();
        RecyclerView apps = main.findViewById(R.id.rly_item);
        assertEquals(4, apps.getAdapter().getItemCount());
        apps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bnt_install).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(MainActivityTest.shows(download, "快乐消消乐"));
        assertTrue(MainActivityTest.shows(download, "秒到账"));
        // The update button downloads the file, and the install intent then points at it through
        // the app's file provider.
        download.findViewById(R.id.tv_update).performClick();
        Intent install = MainActivityTest.installIntent();
        assertEquals("content://garneto.fylm.cc.fileprovider/download/xiaoxiaole.apk", install.getData().toString());
    }

    @Test
    public void theFullListOfPromotedAppsDownloadsAnyOfThem() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivityTest.downloadsOfADevice();
        loggedIn(MEMBER);
        tap(openMain(), R.id.bnt_look_app);
        Activity all = AppHost.next();
        assertTrue(all instanceof AdvertisingActivity);
        AppHost.run(300);
        View screen = all.findViewById(android.R.id.content);
        assertEquals(5, CollegeTestCase.count(screen, R.id.rly_item));
        CollegeTestCase.row(screen, R.id.rly_item, 4).findViewById(R.id.bnt_install).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(MainActivityTest.shows(download, "天天看点"));
        download.findViewById(R.id.tv_update).performClick();
        assertEquals("content://garneto.fylm.cc.fileprovider/download/kandian.apk", MainActivityTest.installIntent().getData().toString());
    }

    @Test
    public void withoutStorageAccessTheInstallButtonOnlyAsksForIt() throws Exception {
        loggedIn(MEMBER);
        MainActivity main = openMain();
        Dialog before = ShadowDialog.getLatestDialog();
        RecyclerView apps = main.findViewById(R.id.rly_item);
        apps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bnt_install).performClick();
        // The install button asks with request code 200. The latest dialog is still the one from
        // before, so no download dialog opened.
        assertEquals(200, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void signInAndVideoButtonsOpenTheirScreens() throws Exception {
        loggedIn(MEMBER);
        MainActivity main = openMain();
        tap(main, R.id.bnt_singin);
        assertTrue(AppHost.next() instanceof SignInActivity);
        tap(main, R.id.bnt_zhuzhan);
        assertTrue(AppHost.next() instanceof SignInActivity);
        // The video button switches the main screen's own tab instead of starting an activity,
        // once 100 ms have run.
        tap(main, R.id.bnt_video);
        AppHost.run(100);
        assertTrue(MainActivityTest.shownTab(main) instanceof VideoFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.video_selected).getVisibility());
    }
}
