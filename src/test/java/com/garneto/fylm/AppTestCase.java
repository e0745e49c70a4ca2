/*
 * Each test gets a fresh server from AppHost before it runs, and all screens are closed after it.
 * The helpers log a member in through the preferences keys the app reads, count server calls, and
 * click views without tripping the app's 1 s tap filter.
 */
package com.garneto.fylm;

import android.app.Activity;
import android.view.View;

import com.garneto.fylm.host.AppHost;
import com.garneto.fylm.server.BackendServer;
import com.garneto.fylm.utils.CommonUtils;
import com.garneto.fylm.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app on the Robolectric host (LhApp from the manifest) against the backend stand-in in its seed state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /** Seeded member 10001: WeChat bound, team leader, balance 12.50, 3600 gold. */
    protected static final String MEMBER = "13800138001";
    protected BackendServer server;

    @Before
    public void startServer() {
        server = AppHost.startServer();
    }

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    /** Stores a seeded member's login as BindPhoneActivity does after an SMS login. */
    protected void loggedIn(String mobile) {
        // The token and member id both come from the server's seed data for that mobile, and the
        // phone is stored under userPhone.
        SPUtils.getInstance().put("key_user_info_token", server.login(mobile));
        SPUtils.getInstance().put("userPhone", mobile);
        SPUtils.getInstance().put("key_user_info_id", server.memberField(mobile, "memberId"));
    }

    /** How many calls the server has served to paths (with their query) that start with the given one. */
    protected long requests(String path) {
        // A prefix match: requests("/api/user") also counts "/api/users" and
        // "/api/user/info?id=1".
        return server.requested().stream().filter(p -> p.startsWith(path)).count();
    }

    protected static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** A person's tap, a while after the last one: the screens ignore taps within 1 s (CommonUtils.isFastClick). */
    protected static void tap(View view) {
        try {
            // lastClickTime is a static long on CommonUtils, so it is set with a null target; 0
            // makes the last tap look long past.
            java.lang.reflect.Field last = CommonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            // Makes a renamed or retyped field fail the test at once.
            throw new IllegalStateException(e);
        }
        view.performClick();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
