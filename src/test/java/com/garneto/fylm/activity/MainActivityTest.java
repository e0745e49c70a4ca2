/*
 * Covers MainActivity: which fragment each tab shows, the start-up popups, the novice guide,
 * forced logout, pressing back twice to leave, and the update download. openMain, tab, shownTab,
 * shows, downloadsOfADevice and installIntent are public static so that other tests can reuse
 * them. Start-up goes through LoginActivity, which forwards to Main when a login is stored. The
 * checks read the values stored in SPUtils and the fields and request log of the test server.
 */
package com.garneto.fylm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.R;
import com.garneto.fylm.fragment.CollegesFragment;
import com.garneto.fylm.fragment.HomeMyFragment;
import com.garneto.fylm.fragment.HomePageFragment;
import com.garneto.fylm.fragment.VideoFragment;
import com.garneto.fylm.host.AppHost;
import com.garneto.fylm.teams.TeamsFragment;
import com.garneto.fylm.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/** Jobs 6 and 7: the main screen's tabs, start-up popups, novice guide, forced logout, back to exit, the update. */
public class MainActivityTest extends AppTestCase {

    /** Starts the app as a logged-in person does: the login screen forwards to Main, whose first answers arrive. */
    public static MainActivity openMain() throws Exception {
        // The launch begins at LoginActivity rather than Main. AppHost.next returns the Main it
        // forwards to, and run(800) gives Main's start-up requests time to answer.
        AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        MainActivity main = (MainActivity) AppHost.next();
        AppHost.run(800);
        return main;
    }

    public static void tab(Activity main, int index) {
        ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(index).performClick();
        // Idling the main looper lets the fragment change posted by the tab click finish before
        // shownTab looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Hidden tabs stay in the fragment manager, so visibility decides which one is shown. Returns
     * null when no fragment in home_container is visible.
     */
    public static Fragment shownTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.home_container && f.isVisible()) return f;
        }
        return null;
    }

    /**
     * Returns true only when the dialog is showing and some view in its window holds the text.
     */
    public static boolean shows(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return dialog.isShowing() && !found.isEmpty();
    }

    @Test
    public void mainShowsHomeThenEachTabItsPageAndTodaysNoticeAsPoster() throws Exception {
        server.addNotice("直播预告", "今晚八点开播", server.baseUrl() + "static/notice/live.png");
        loggedIn(MEMBER);
        // Blanking the stored member id shows that Main fills it from the server: afterwards it
        // reads 10001 and clazzId reads 1.
        SPUtils.getInstance().put("key_user_info_id", "");
        MainActivity main = openMain();
        assertTrue(shownTab(main) instanceof HomePageFragment);
        assertEquals("10001", SPUtils.getInstance().getString("key_user_info_id"));
        assertEquals("1", SPUtils.getInstance().getString("clazzId"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A notice dated today makes the poster dialog fetch its image from the server.
        assertTrue(server.requested().contains("static/notice/live.png"));

        Class<?>[] pages = {HomePageFragment.class, CollegesFragment.class, VideoFragment.class, TeamsFragment.class, HomeMyFragment.class};
        // The tabs are walked from last to first, so every click changes the page and the walk
        // ends on Home. pages[i] is the fragment expected at index i.
        for (int i = 4; i >= 0; i--) {
            tab(main, i);
            assertTrue(pages[i].isInstance(shownTab(main)));
        }
        assertEquals(View.GONE, main.findViewById(R.id.video_selected).getVisibility());
    }

    @Test
    public void withoutANoticeOfTodayTheTeacherQrShows() throws Exception {
        loggedIn(MEMBER);
        // With no notice for today, Main asks for the teacher QR of the stored clazzId, here 1.
        SPUtils.getInstance().put("clazzId", "1");
        openMain();
        assertTrue(server.requested().contains("android/signIn/teacherQrCode?clazzId=1"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewMemberFollowsTheNoviceGuideToMyThenCollegeAndGetsTheNewcomerGold() throws Exception {
        // A phone number with no finished guide sees the guide. Each tap moves it one step: first
        // to My, then to College, and the third tap hides it and credits the newcomer gold of 500
        // with newPeople set to 1.
        String phone = "13700000005";
        loggedIn(phone);
        MainActivity main = openMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.xin_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.huodong_img).getVisibility());
        click(main, R.id.novice_guide);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(main) instanceof HomeMyFragment);
        click(main, R.id.novice_guide);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(main) instanceof CollegesFragment);
        click(main, R.id.novice_guide);
        assertEquals(View.GONE, main.findViewById(R.id.novice_guide).getVisibility());
        AppHost.run(500);
        assertEquals("1", server.memberField(phone, "newPeople"));
        assertEquals("500", server.memberField(phone, "totalScore"));

        // Shown once an install: the next start of Main keeps it hidden.
        main = openMain();
        assertEquals(View.GONE, main.findViewById(R.id.xin_layout).getVisibility());
    }

    @Test
    public void anExpiredLoginGoesBackToLogin() throws Exception {
        // The server refuses the token "expired". Main then clears the stored token, starts
        // LoginActivity and finishes, and the logout request arrives after a further run.
        SPUtils.getInstance().put("key_user_info_token", "expired");
        MainActivity main = openMain();
        assertTrue(AppHost.next() instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("key_user_info_token"));
        AppHost.run(300);
        assertTrue(server.requested().contains("logout"));
    }

    @Test
    public void aBlacklistedMemberSeesTheBanThenIsLoggedOutAfterFiveSeconds() throws Exception {
        loggedIn(MEMBER);
        server.setMemberField(MEMBER, "blacklist", "1");
        MainActivity main = openMain();
        boolean banned = false;
        // Several dialogs can open at start-up, so every shown dialog is searched for the ban
        // text.
        for (Dialog d : ShadowDialog.getShownDialogs()) banned |= shows(d, "您的账号因违规已被限制使用");
        assertTrue(banned);
        // Nothing is started before the delay has passed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        AppHost.run(5200); // the app waits on a thread of its own: 5 s of real time
        assertTrue(AppHost.next() instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("key_user_info_token"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        loggedIn(MEMBER);
        MainActivity main = openMain();
        main.onBackPressed();
        assertEquals("再按一次退出应用", toast());
        Thread.sleep(2100); // the app reads the real clock
        // The 2.1 s sleep put this press outside the two-second window, so it only shows the
        // prompt again. The next press falls inside the window and finishes Main.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void anotherServerVersionOpensTheUpdateWhoseDownloadEndsInTheInstaller() throws Exception {
        server.setLatestVersion("1.5.0");
        loggedIn(MEMBER);
        MainActivity main = openMain();
        // The update and the day's notice or QR answer in either order: find the update among the dialogs.
        Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_update) != null)
                .findFirst().get();
        assertEquals("发现新版本V1.5.0", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        update.findViewById(R.id.tv_update).performClick();
        // The first tap asks for permission to write storage instead of downloading.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The Downloads folder is prepared before the second tap so the APK has somewhere to land.
        File downloads = downloadsOfADevice();
        update.findViewById(R.id.tv_update).performClick();
        Intent install = installIntent();
        assertEquals("100%", ((TextView) update.findViewById(R.id.tv_progress)).getText().toString());
        // The installer receives the APK through the FileProvider's content URI under download/,
        // not as a file path.
        assertEquals("content://garneto.fylm.cc.fileprovider/download/app-release.apk", install.getData().toString());
        assertTrue(new File(downloads, "app-release.apk").isFile());
    }

    /**
     * The public Downloads folder, made inside the external storage as on a device (Robolectric splits the two);
     * FileProvider forgets the folders of an earlier test's device, as a new process would.
     */
    public static File downloadsOfADevice() throws ReflectiveOperationException {
        // FileProvider keeps a static cache of path roots per authority. Clearing it by reflection
        // makes it read the storage folder set below.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Making the external storage directory the parent of Downloads places the public
        // Downloads folder inside external storage, as on a device.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        downloads.mkdirs();
        return downloads;
    }

    /** Runs the looper while the download goes on, until the app asks the system's installer. */
    public static Intent installIntent() {
        // Polls up to 100 times at 50 ms each, about 5 s of looper time. The first activity
        // started must be the view intent for an APK.
        for (int i = 0; i < 100; i++) {
            AppHost.run(50);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                assertEquals("application/vnd.android.package-archive", next.getType());
                return next;
            }
        }
        throw new AssertionError("no install intent");
    }

    @Test
    public void theAppsOwnVersionOpensNoUpdate() throws Exception {
        loggedIn(MEMBER);
        openMain();
        // The version check is made, and since the server reports the app's own version, no dialog
        // carries the update button.
        assertTrue(server.requested().contains("api/versionRec/getLatestVersion"));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertNull(d.findViewById(R.id.tv_update));
        }
    }
}
