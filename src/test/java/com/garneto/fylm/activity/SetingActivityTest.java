/*
 * Drives the settings screen with Robolectric. One test reaches it from Main's fifth tab as a
 * member with WeChat bound. It checks the masked account lines and the privacy link, then logs out
 * and asks the fake server whether the old token still works. The other test opens settings
 * directly for a member without WeChat, checks the bind popup, and then checks that closed screens
 * ignore the sign-in broadcast. Every tap is followed by an AppHost.run wait so that server
 * answers arrive before views or server state are read.
 */
package com.garneto.fylm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.R;
import com.garneto.fylm.host.AppHost;
import com.garneto.fylm.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 33: settings, from the "my" tab's gear: account data, WeChat, privacy page, logout. */
public class SetingActivityTest extends AppTestCase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowTheAccountAndLogoutEndsTheSessionOnTheServer() throws Exception {
        loggedIn(MEMBER);
        // The token is read before logout because logout empties it in SPUtils, and the server
        // check at the end needs the old value.
        String token = SPUtils.getInstance().getString("key_user_info_token");
        Activity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(4).performClick();
        AppHost.run(500);
        main.findViewById(R.id.my_magess_setting).performClick();
        Activity settings = AppHost.next();
        AppHost.run(300);
        assertEquals("昵    称：林晓", text(settings, R.id.tv_name));
        assertEquals("手机号：138****8001", text(settings, R.id.tv_phone));
        assertEquals("微信：已绑定", text(settings, R.id.tv_bindWx));
        click(settings, R.id.tv_bindWx);
        assertEquals("已绑定", toast());

        click(settings, R.id.bnt_yinsi);
        Activity privacy = AppHost.next();
        assertTrue(privacy instanceof WebActivity);
        assertEquals("http://privacy.example/agreement/privacyProtectionAgreement", privacy.getIntent().getStringExtra("url"));

        click(settings, R.id.bnt_out);
        assertTrue(AppHost.next() instanceof LoginActivity);
        AppHost.run(300);
        // Logout is checked on both sides: the server no longer accepts the saved token and the
        // stored token is empty. Both settings and Main are finishing, so Back cannot return to
        // them.
        assertFalse(server.signedIn(token));
        assertEquals("", SPUtils.getInstance().getString("key_user_info_token"));
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutWeChatTheBindPopupIsOffered() throws Exception {
        loggedIn("13800138002");
        Activity settings = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SetingActivity.class));
        AppHost.run(300);
        assertEquals("微信：未绑定", text(settings, R.id.tv_bindWx));
        click(settings, R.id.tv_bindWx);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.login_wechat).isShown());

        AppHost.closeAll(); // settings closed: a later sign-in broadcast no longer reloads it
        // The count is taken after every screen has closed, so any getUserInfo call caused by the
        // broadcast would raise it; equal counts mean no closed screen reloaded.
        long asked = requests("api/member/getUserInfo");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("singin").putExtra("signin_s", "ssss"));
        AppHost.run(500);
        assertEquals(asked, requests("api/member/getUserInfo"));
    }
}
