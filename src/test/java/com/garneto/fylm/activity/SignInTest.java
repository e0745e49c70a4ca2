/*
 * Tests the daily sign-in calendar against the fake server. signInScreen back-dates the member's
 * creation time so that today lands on a chosen calendar day, then opens the calendar and waits
 * for 14 day cells. tap waits 600 ms so the 400 ms tap guard never swallows the next tap. dayState
 * polls because the calendar reloads after each answer, and stateOn reads the server's signIns
 * records to see what was stored.
 */
package com.garneto.fylm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.R;
import com.garneto.fylm.host.AppHost;
import com.google.gson.JsonObject;
import com.windmill.sdk.StandInAds;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** Job 12: the daily sign-in calendar, its make-up days and the day-7 chest. */
public class SignInTest extends AppTestCase {

    /**
     * Logs MEMBER in with a calendar whose today is day todayIndex+1, opens Main and taps a sign-in entry: the
     * floating button or the Home ads page's sign-in button.
     */
    private Activity signInScreen(int todayIndex, int entry) throws Exception {
        // A creation time todayIndex days ago makes today cell todayIndex: with 3, cells 0 to 2
        // are past days and cell 3 is today.
        server.setMemberField(MEMBER, "createTime", LocalDate.now().minusDays(todayIndex) + " 08:00:00");
        loggedIn(MEMBER);
        Activity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.run(300);
        click(main, entry);
        Activity signIn = AppHost.next();
        assertTrue(signIn instanceof SignInActivity);
        RecyclerView days = signIn.findViewById(R.id.singn_in_recy_view);
        // This loop polls for up to 50 × 100 ms, about 5 s, and ends quietly if 14 cells never
        // appear.
        for (int i = 0; i < 50 && days.getAdapter().getItemCount() < 14; i++) {
            AppHost.run(100);
        }
        AppHost.run(300);
        return signIn;
    }

    private static TextView day(Activity signIn, int index, int id) {
        RecyclerView days = signIn.findViewById(R.id.singn_in_recy_view);
        return days.findViewHolderForAdapterPosition(index).itemView.findViewById(id);
    }

    /** A day's state text once it reads expected (the calendar reloads after each answer), or as it is after 5 s. */
    private static String dayState(Activity signIn, int index, String expected) {
        for (int i = 0; i < 50 && !expected.equals(day(signIn, index, R.id.sign_in_state_tv).getText().toString()); i++) {
            AppHost.run(100);
        }
        return day(signIn, index, R.id.sign_in_state_tv).getText().toString();
    }

    /** Taps a day (the calendar ignores taps within 400 ms of the last) and lets the answers arrive. */
    private static void tap(Activity signIn, int index) {
        RecyclerView days = signIn.findViewById(R.id.singn_in_recy_view);
        days.findViewHolderForAdapterPosition(index).itemView.performClick();
        AppHost.run(600);
    }

    private String stateOn(LocalDate date) {
        for (JsonObject s : server.records("signIns")) {
            if (s.get("memberId").getAsString().equals("10001") && s.get("dateStr").getAsString().equals(date.toString())) {
                return s.get("state").getAsString();
            }
        }
        // Null means the server holds no record for that date, which the tests use to prove
        // nothing was signed.
        return null;
    }

    @After
    public void noAdNetwork() {
        // SERVER_CALLBACK is static, so clearing it keeps one test's reward hook out of later
        // tests.
        StandInAds.SERVER_CALLBACK = null;
    }

    @Test
    public void todaysDayIsSignedAndShownWithItsGold() throws Exception {
        Activity signIn = signInScreen(3, R.id.main_float_qiandao);
        assertEquals("3600", ((TextView) signIn.findViewById(R.id.cumulative_gain_number)).getText().toString());
        assertEquals("补签", day(signIn, 0, R.id.sign_in_state_tv).getText().toString());
        assertEquals("现金", day(signIn, 3, R.id.sign_in_state_tv).getText().toString());
        // Today (cell 3) starts at 3600 total with make-up offered on past cells. Signing stores
        // state 1 and raises totalScore to 3700, which matches the 100 shown on the cell; a second
        // tap only toasts.
        tap(signIn, 3);
        assertEquals("已签到", dayState(signIn, 3, "已签到"));
        assertEquals("1", stateOn(LocalDate.now()));
        assertEquals("3700", server.memberField(MEMBER, "totalScore"));
        assertEquals("100", day(signIn, 3, R.id.sign_in_gold_tv).getText().toString());
        tap(signIn, 3);
        assertEquals("已签到", toast());
    }

    @Test
    public void aLaterDayAsksForTodayOrAMakeUp() throws Exception {
        Activity signIn = signInScreen(3, R.id.bnt_singin);
        // Cell 5 is two days after today, so the toast names day 4, today's 1-based number, and no
        // record exists for that date.
        tap(signIn, 5);
        assertEquals("请签到第4天或补签", toast());
        assertNull(stateOn(LocalDate.now().plusDays(2)));
    }

    @Test
    public void aProxyOrDeveloperModeStopsTheSignIn() throws Exception {
        Activity signIn = signInScreen(3, R.id.main_float_qiandao);
        // The proxy properties are set inside try/finally so only this one tap sees a proxy.
        System.setProperty("http.proxyHost", "10.0.0.9");
        System.setProperty("http.proxyPort", "8888");
        try {
            tap(signIn, 3);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        assertEquals("当前网络环境异常请稍后重试", toast());
        // Developer mode is turned on only after the proxy has been cleared, so this refusal has a
        // single cause; after both refusals today still has no record.
        Settings.Secure.putInt(signIn.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        tap(signIn, 3);
        assertEquals("请关闭开发者模式", toast());
        assertNull(stateOn(LocalDate.now()));
    }

    @Test
    public void makeUpDaysThenTheChestGoThroughRewardVideosInOrder() throws Exception {
        // Each reward video is answered by crediting the server with the request's user plus its
        // site and signInDate options, as a finished video would.
        StandInAds.SERVER_CALLBACK = request -> server.rewardAd(request.getUserId(),
                (String) request.getOptions().get("site"), (String) request.getOptions().get("signInDate"));
        Activity signIn = signInScreen(6, R.id.main_float_qiandao);
        // With todayIndex 6, today is the day-7 chest, which is refused until the six past days
        // are made up in order.
        tap(signIn, 6);
        assertEquals("请按顺序完成补签", toast());
        for (int i = 0; i < 6; i++) {
            tap(signIn, i);
            assertEquals("已签到", dayState(signIn, i, "已签到"));
            // Cell i is dated now minus (6 - i) days, and make-ups are stored with state 3 rather
            // than 1.
            assertEquals("3", stateOn(LocalDate.now().minusDays(6 - i)));
        }
        tap(signIn, 6);
        assertEquals("已签到", dayState(signIn, 6, "已签到"));
        assertEquals("1", stateOn(LocalDate.now()));
        // 3600 at the start, plus 600 and 5000 gained along the way; 5000 is the chest amount
        // shown on the day-7 cell.
        assertEquals(String.valueOf(3600 + 600 + 5000), server.memberField(MEMBER, "totalScore"));
        assertEquals("5000", day(signIn, 6, R.id.sign_in_gold_tv).getText().toString());
    }
}
