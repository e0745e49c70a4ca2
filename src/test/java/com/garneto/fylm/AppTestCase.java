package com.garneto.fylm;

import android.app.Activity;

import com.garneto.fylm.host.AppHost;
import com.garneto.fylm.server.BackendServer;
import com.garneto.fylm.utils.SPUtils;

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

    /** Stores a seeded member's login as BindPhoneActivity does after an SMS login. */
    protected void loggedIn(String mobile) {
        SPUtils.getInstance().put("key_user_info_token", server.login(mobile));
        SPUtils.getInstance().put("userPhone", mobile);
        SPUtils.getInstance().put("key_user_info_id", server.memberField(mobile, "memberId"));
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
