/*
 * Drives real request paths of the app against a MockWebServer: the invite-list presenter, the
 * WeChat bind flow entered through WXEntryActivity, and two RetrofitClient calls in a row. Each
 * test points the base URL at the mock server and makes RxJava's IO scheduler run inline, so only
 * the main looper needs draining before the asserts. Replies are queued in the order the requests
 * are expected. takeRequest hands requests back in arrival order, so each check pairs with one
 * request.
 */
package com.garneto.fylm.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daltevo.jisu.wxapi.WXEntryActivity;
import com.garneto.fylm.bean.InviteBean;
import com.garneto.fylm.host.AppHost;
import com.garneto.fylm.presenter.InvitessPresenter;
import com.garneto.fylm.utils.SPUtils;
import com.sollenex.xueying.trade.account.WeiXinBindManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Requests through RetrofitClient as the app's callers make them: the reply envelope, the login
 * token header and the cookie jar.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestsTest {
    /**
     * JUnit makes a new instance for every test, so each test gets its own server and queued
     * replies never carry over.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        AppHost.freshProcess();
        server.start();
        com.garneto.fylm.Config.BASE_URL_M = server.url("/").toString();
        // Every IO-scheduled subscription now runs on the calling thread. The reset in tearDown
        // removes this hook again so later tests get real schedulers.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void tearDown() throws Exception {
        RxJavaHooks.reset();
        server.shutdown();
    }

    @Test
    public void inviteListArrivesParsedFromTheEnvelope() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"\",\"data\":["
                + "{\"imageUrl\":\"http://img/1.png\",\"content\":\"海报一\"},{\"imageUrl\":\"http://img/2.png\",\"content\":\"海报二\"}]}"));
        List<InviteBean> received = new ArrayList<>();
        new InvitessPresenter().getInviteList("2", received::addAll);
        shadowOf(Looper.getMainLooper()).idle();

        // The 5 s timeout keeps a request that never arrives from hanging the test; it then fails
        // on the null. The query carries the image type passed to the presenter.
        assertEquals("/android/lnvitation/list?imageType=2", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertEquals(2, received.size());
        assertEquals("http://img/2.png", received.get(1).getImageUrl());
        assertEquals("海报二", received.get(1).getContent());
    }

    @Test
    public void wechatBindSendsTheCurrentTokenAndShowsTheServerAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":\"\"}"));
        // The second bind gets a code-500 reply whose msg must become the toast, with no sign-in
        // broadcast.
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"该微信已绑定其他账号\",\"data\":null}"));
        Context app = RuntimeEnvironment.getApplication();
        List<Intent> signIns = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                signIns.add(intent);
            }
        }, new IntentFilter("singin"));
        // Token and phone are stored before the bind starts; the first request asserts both, the
        // phone as the mobile parameter.
        SPUtils.getInstance().put("key_user_info_token", "token-A");
        SPUtils.getInstance().put("userPhone", "13800000000");
        new WeiXinBindManager(app).toBindWeiXin();

        weChatAnswers("code-1");
        RecordedRequest first = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("Bearer token-A", first.getHeader("Authorization"));
        assertEquals("/api/login/bindWechat?code=code-1&mobile=13800000000&appid=YOUR_WECHAT_APP_ID", first.getPath());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, signIns.size());

        // A new login's token goes out with the very next request.
        SPUtils.getInstance().put("key_user_info_token", "token-B");
        weChatAnswers("code-2");
        assertEquals("Bearer token-B", server.takeRequest(5, TimeUnit.SECONDS).getHeader("Authorization"));
        assertEquals("该微信已绑定其他账号", ShadowToast.getTextOfLatestToast());
        // Still one: the failed bind sends no further broadcast.
        assertEquals(1, signIns.size());
    }

    @Test
    public void cookiesTheServerSetsGoBackFromLaterClients() throws Exception {
        // The cookie is valid for an hour on path /, so it applies to the second request's path.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "SESSION=s1; Max-Age=3600; Path=/")
                .setBody("{\"code\":200,\"msg\":\"\",\"data\":\"\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"\",\"data\":\"\"}"));

        // Two separate clients come from create(). The second sending the cookie shows the cookie
        // jar is shared between them. toBlocking().first() waits for each reply.
        RetrofitClient.create().getActivityNewPeoper().toBlocking().first();
        RetrofitClient.create().getActivityNewPeoper().toBlocking().first();

        // The first request went out before any Set-Cookie was seen, so it carries no Cookie
        // header.
        assertNull(server.takeRequest(5, TimeUnit.SECONDS).getHeader("Cookie"));
        assertEquals("SESSION=s1", server.takeRequest(5, TimeUnit.SECONDS).getHeader("Cookie"));
    }

    /** WeChat's auth answer for a bind request, as WXEntryActivity receives it. */
    private void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the SDK's success value. The code set here is the one the bind request must
        // carry in its query.
        resp.errCode = 0;
        resp.code = code;
        resp.state = WXEntryActivity.WX_BIND_STATE;
        // onResp is called straight on a created activity, and the looper is idled so the request
        // and its toast finish before the caller asserts.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
