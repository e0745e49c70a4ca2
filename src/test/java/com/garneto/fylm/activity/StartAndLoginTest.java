/*
 * Covers the path from launch to a logged-in Main. On a fresh install Splash leads to the
 * three-page guide and then Login, while a stored token makes Login forward straight to Main. The
 * phone form checks the agreement box, the phone and the code the server sent. For WeChat login,
 * the auth answer is fed into the app's callback activity, and Main then forces a phone bind. Each
 * step takes the next started activity from AppHost and compares views, SPUtils values and the
 * fake server's member fields.
 */
package com.garneto.fylm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.R;
import com.garneto.fylm.host.AppHost;
import com.garneto.fylm.utils.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1-5: start, phone login, WeChat login, the forced phone bind, the policy pages. */
public class StartAndLoginTest extends AppTestCase {

    private static Activity start(Class<? extends Activity> screen) throws Exception {
        return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void firstStartShowsTheGuideThenLoginAndAStoredTokenGoesOnToMain() throws Exception {
        start(SplashActivity.class);
        Activity guide = AppHost.next();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pages = guide.findViewById(R.id.vp_launch);
        assertEquals(3, pages.getAdapter().getCount());
        // The go button stays hidden until the last page, index 2, is shown.
        assertEquals(View.GONE, guide.findViewById(R.id.bnt_go).getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.bnt_go).getVisibility());
        click(guide, R.id.bnt_go);
        assertTrue(AppHost.next() instanceof LoginActivity);

        // The second Splash start skips the guide and lands on Login, since no token is stored
        // yet.
        start(SplashActivity.class);
        assertTrue(AppHost.next() instanceof LoginActivity);

        // With a stored member token, opening Login forwards at once to Main.
        loggedIn(MEMBER);
        start(LoginActivity.class);
        assertTrue(AppHost.next() instanceof MainActivity);
    }

    @Test
    public void phoneLoginNeedsTheAgreementAPhoneAndTheCodeTheServerSent() throws Exception {
        Activity login = start(LoginActivity.class);
        click(login, R.id.login_phone);
        assertEquals("请阅读并同意隐私政策与注册协议", toast());
        // Without the agreement box ticked, the tap only toasts and starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        click(login, R.id.radio_xuan);
        click(login, R.id.login_phone);
        Activity bind = AppHost.next();
        // The form's button reads 登录 here; the WeChat test expects 绑定 on BindPhoneActivity.
        assertEquals("登录", ((Button) bind.findViewById(R.id.lvy_btn_login)).getText().toString());
        click(bind, R.id.getmsg_tv);
        assertEquals("请输入手机号", toast());

        String phone = "13700000001";
        ((EditText) bind.findViewById(R.id.lvy_et_phone)).setText(phone);
        ClipboardManager clipboard = (ClipboardManager) bind.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "fylm")); // the invite prefix without a code
        click(bind, R.id.getmsg_tv);
        AppHost.run(300);
        // The clipboard holds only the prefix, so the invite_code that ends up stored after the
        // SMS request does not come from the clipboard.
        assertEquals("888888", SPUtils.getInstance().getString("invite_code"));
        String code = server.lastSmsCode(phone);
        assertNotNull(code);
        ((EditText) bind.findViewById(R.id.verify_clearedittext)).setText("000000".equals(code) ? "111111" : "000000");
        click(bind, R.id.lvy_btn_login);
        AppHost.run(300);
        assertEquals("验证码错误", toast());
        ((EditText) bind.findViewById(R.id.verify_clearedittext)).setText(code);
        click(bind, R.id.lvy_btn_login);

        // After the right code, Main opens and SPUtils holds the phone and the memberId the server
        // gave that phone.
        assertTrue(AppHost.next() instanceof MainActivity);
        assertEquals(phone, SPUtils.getInstance().getString("userPhone"));
        assertEquals(server.memberField(phone, "memberId"), SPUtils.getInstance().getString("key_user_info_id"));
    }

    @Test
    public void weChatLoginLandsInMainThenAMemberWithoutPhoneMustBindOne() throws Exception {
        Activity login = start(LoginActivity.class);
        click(login, R.id.radio_xuan);
        click(login, R.id.login_wechat);
        // WeChat's part: its auth answer reaches the app's callback activity.
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "wx-code-1";
        answer.state = "wx_login_state";
        // This test sends the state wx_login_state, while WithdrawTest's bind flow sends
        // wx_bind_state.
        Robolectric.buildActivity(com.daltevo.jisu.wxapi.WXEntryActivity.class).create().get().onResp(answer);

        // Main opens first with a token saved, and only then does the bind screen follow for this
        // member without a phone.
        assertTrue(AppHost.next() instanceof MainActivity);
        String token = SPUtils.getInstance().getString("key_user_info_token");
        assertTrue(token.length() > 0);

        Activity bind = AppHost.next();
        assertTrue(bind instanceof BindPhoneActivity);
        assertEquals("绑定", ((Button) bind.findViewById(R.id.lvy_btn_login)).getText().toString());
        String phone = "13700000002";
        ((EditText) bind.findViewById(R.id.lvy_et_phone)).setText(phone);
        click(bind, R.id.getmsg_tv);
        AppHost.run(300);
        ((EditText) bind.findViewById(R.id.verify_clearedittext)).setText(server.lastSmsCode(phone));
        click(bind, R.id.lvy_btn_login);
        AppHost.run(300);
        assertEquals("绑定手机号成功", toast());
        // The phone is read from the server record whose id is the one stored locally, so the bind
        // is tied to the logged-in member.
        assertEquals(phone, server.memberField(SPUtils.getInstance().getString("key_user_info_id"), "mobile"));
    }

    @Test
    public void policyAndAgreementOpenInWebActivity() throws Exception {
        Activity login = start(LoginActivity.class);
        click(login, R.id.tv_privacy_policy);
        Activity web = AppHost.next();
        assertTrue(web instanceof WebActivity);
        assertEquals("http://app.example/docs/privacyProtectionAgreement", web.getIntent().getStringExtra("url"));
        click(login, R.id.tv_registration);
        assertEquals("http://app.example/docs/registrationAgreement", AppHost.next().getIntent().getStringExtra("url"));
    }
}
