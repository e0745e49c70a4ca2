/*
 * Runs the live room screen against the test server. room() opens the live list and builds
 * LiveStreamingActivity from the intent the list started. open() sets an activity up and keeps its
 * controller, and say() types and sends a chat message. After each test, leave() tears down every
 * kept controller and shuts the IM engine down, so no room or connection carries over into the
 * next test. newest() forces a chat list to lay out and bind its last row before it is read.
 */
package com.garneto.fylm.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.im.AliVCIMEngine;
import com.aliyun.im.interaction.ImSdkConfig;
import com.aliyun.player.source.UrlSource;
import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.R;
import com.garneto.fylm.activity.LiveListActivity;
import com.garneto.fylm.host.AppHost;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import garneto.fylm.cc.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Job 24: live room 1001 of the server stand-in (goods 501/502): player, chat, intro, goods, WeChat Pay, the end. */
public class LiveStreamingTest extends AppTestCase {
    /**
     * Holds the controllers set up by open(). leave() destroys each one, so a test that destroys a
     * controller itself must remove it from this list first.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();

    @After
    public void leave() {
        // Pause, stop, destroy follows the lifecycle order the system uses when a screen is left.
        for (ActivityController<?> c : open) c.pause().stop().destroy();
        // The engine is a single process-wide instance, so shutting it down keeps one test's
        // session out of the next.
        AliVCIMEngine.instance().unInit();
        AppHost.run(200);
    }

    /** Opens the live list and taps room 1001 as a person does; the screen the app starts, to open. */
    private ActivityController<LiveStreamingActivity> room() throws Exception {
        // The live list is also kept through open(), so it is destroyed together with the room
        // after the test.
        RecyclerView rooms = open(Robolectric.buildActivity(LiveListActivity.class)).findViewById(R.id.rly_live);
        // Waits up to 50 steps of 100 ms for the rooms to arrive; if none do, getChildAt returns
        // null and the click fails.
        for (int i = 0; i < 50 && rooms.getChildCount() == 0; i++) AppHost.run(100);
        rooms.getChildAt(0).performClick();
        // The returned controller is not yet set up. Callers pass it to open(), or keep it to
        // drive configuration changes.
        return Robolectric.buildActivity(LiveStreamingActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private <T extends Activity> T open(ActivityController<T> c) {
        // setup() takes the activity through creation to resumed and visible; the long wait lets
        // the player, socket and IM calls answer.
        open.add(c.setup());
        AppHost.run(800);
        return c.get();
    }

    private static void say(Activity a, int input, int send, String text) {
        ((EditText) a.findViewById(input)).setText(text);
        // The half-second wait lets the send and its echo in the list complete.
        click(a, send);
        AppHost.run(500);
    }

    /** The list's newest row, laid out and bound (the sender's name arrives from getMemberInfo). */
    private static View newest(RecyclerView list) {
        int last = list.getAdapter().getItemCount() - 1;
        // Scrolling to the last position brings the newest message into the list's layout.
        list.scrollToPosition(last);
        // Two passes are made: the first lays out and binds the row, and the second picks up the
        // sender's name that arrived in the meantime.
        for (int pass = 0; pass < 2; pass++) {
            // A fixed 1080 by 1920 size gives the list room for its rows even if its parent never
            // measured it.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            AppHost.run(300);
        }
        // Throws a NullPointerException if the last row is still not laid out.
        return list.findViewHolderForAdapterPosition(last).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void aLiveRoomPlaysChatsOffersGoodsAndClosesWhenTheLiveEnds() throws Exception {
        loggedIn(MEMBER);
        LiveStreamingActivity live = open(room());
        // The player and its source are read by field name, so renaming those fields breaks this
        // test.
        Object player = ReflectionHelpers.getField(live, "aliyunVodPlayer");
        UrlSource played = ReflectionHelpers.getField(player, "source");
        assertEquals(server.baseUrl() + "static/live/1001.m3u8", played.getUri());
        assertEquals(3, (int) ReflectionHelpers.getField(player, "state")); // started
        assertEquals("好物直播间：居家必备", text(live, R.id.tv_title));

        // Portrait mode uses input_layouts and bnt_sends; landscape, further below, uses
        // input_layout and bnt_send.
        say(live, R.id.input_layouts, R.id.bnt_sends, "主播晚上好");
        View row = newest(live.findViewById(R.id.magess_rlys));
        // The member's own message is drawn on the right, with the member's name.
        assertEquals("主播晚上好", text(row, R.id.magess_item_right));
        assertEquals("林晓", text(row, R.id.user_name_right));

        click(live, R.id.two_layout);
        WebView page = live.findViewById(R.id.live_web);
        assertEquals(View.VISIBLE, page.getVisibility());
        // The intro is loaded as HTML data, so the check looks inside the loaded markup.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<p>主播现场讲解居家好物，限时优惠。</p>"));

        // The socket gave the room's goods (501, then 502) and now a new one: the panel offers the latest.
        assertEquals("厨房硅胶刷", text(live, R.id.tv_name));
        // Adds a third goods entry for the room; the panel should switch to it.
        server.addLiveGoods("1001", "509", "保温杯", "29.00", server.baseUrl() + "static/goods/509.png");
        AppHost.run(500);
        assertEquals(View.VISIBLE, live.findViewById(R.id.pay_layout).getVisibility());
        assertEquals("29.00", text(live, R.id.tv_price));
        click(live, R.id.bnt_pay);
        AppHost.run(500);
        // WeChat is not installed here, so paying only shows the install prompt, yet an order is
        // still created.
        assertEquals("您还没安装微信，请下载安装完成支付", toast());
        JsonObject order = server.records("payOrders").get(0);
        assertEquals("509", order.get("refId").getAsString());
        // The order names the newest goods and keeps state "0", since no payment happened.
        assertEquals("0", order.get("state").getAsString());

        // Ending the live on the server makes the screen show a dialog; confirming it closes the
        // room.
        server.endLive("1001");
        AppHost.run(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.bnt_live_ok).performClick();
        assertTrue(live.isFinishing());
    }

    @Test
    public void historyShowsOthersOnTheLeftByNameAndAnEmptyMessageIsRefused() throws Exception {
        // A second member sends first, so the history holds someone else's message.
        loggedIn("13800138002");
        ActivityController<LiveStreamingActivity> other = room();
        say(open(other), R.id.input_layouts, R.id.bnt_sends, "有优惠吗");
        // Removed from the list before the manual destroy, so leave() does not destroy it a second
        // time.
        open.remove(other);
        other.pause().stop().destroy();

        loggedIn(MEMBER);
        LiveStreamingActivity live = open(room());
        RecyclerView chat = live.findViewById(R.id.magess_rlys);
        View row = newest(chat);
        // Another member's message is drawn on the left, with that member's name.
        assertEquals("有优惠吗", text(row, R.id.magess_item_left));
        assertEquals("王芳", text(row, R.id.user_name_left));
        int shown = chat.getAdapter().getItemCount();
        // An empty message is refused with a toast and adds nothing to the list.
        say(live, R.id.input_layouts, R.id.bnt_sends, "");
        assertEquals("消息不能为空", toast());
        assertEquals(shown, chat.getAdapter().getItemCount());
    }

    @Test
    public void landscapeShowsTheDanmakuBarAndTheFullScreenGoodsPanel() throws Exception {
        loggedIn(MEMBER);
        ActivityController<LiveStreamingActivity> room = room();
        // The full-screen button only requests landscape; the test must switch the configuration
        // itself.
        click(open(room), R.id.bnt_quan);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.get().getRequestedOrientation());
        // Changing the qualifiers and then calling configurationChange recreates the screen with
        // landscape resources, as a rotation would.
        RuntimeEnvironment.setQualifiers("+land");
        LiveStreamingActivity live = room.configurationChange().get();
        AppHost.run(800);

        assertEquals(View.VISIBLE, live.findViewById(R.id.danmu_layout).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.bottom_layouts).getVisibility());
        assertEquals("(在线人数987)", text(live, R.id.user_counts));
        // In landscape, the full-screen goods panel replaces the portrait one.
        assertEquals(View.VISIBLE, live.findViewById(R.id.pay_layout_quan).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.pay_layout).getVisibility());
        assertEquals("厨房硅胶刷", text(live, R.id.tv_name_quan));
        say(live, R.id.input_layout, R.id.bnt_send, "666");
        View row = newest(live.findViewById(R.id.magess_rly));
        assertEquals("666", text(row, R.id.magess_item_left));
        // In landscape every message, the member's own included, sits on the left, with the name
        // followed by " :".
        assertEquals("林晓 :", text(row, R.id.user_name_left));

        // The first tap on the player hides the overlay; the second brings back the controls,
        // including the back button.
        click(live, R.id.playview_layout);
        assertEquals(View.GONE, live.findViewById(R.id.quan_layout).getVisibility());
        click(live, R.id.playview_layout);
        assertEquals(View.VISIBLE, live.findViewById(R.id.bnt_back).getVisibility());
        click(live, R.id.bnt_back);
        // In landscape, back only returns to portrait; the room stays open.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        assertFalse(live.isFinishing());
    }

    /** WeChat's part: an app under its package and certificate that takes the order and answers on the pay callback. */
    @Test
    public void weChatsPayAnswerDecidesWhetherTheGoodsPanelCloses() throws Exception {
        // Builds a package matching what the WeChat SDK checks: its package name, its signature
        // constant read from the SDK by reflection, and a pay entry class in the metadata.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.Pay");
        // Installed before the room opens, so the SDK sees WeChat as present when paying.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        loggedIn(MEMBER);
        LiveStreamingActivity live = open(room());

        click(live, R.id.bnt_pay);
        AppHost.run(500);
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", asked.getComponent().getPackageName());
        // The intent sent to WeChat carries the prepay id the server stored for the order.
        assertEquals(server.records("payOrders").get(0).get("prepayId").getAsString(), asked.getStringExtra("_wxapi_payreq_prepayid"));
        PayResp answer = new PayResp();
        // A non-zero errCode must leave the goods panel open and show no success message.
        answer.errCode = -2;
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(answer);
        AppHost.run(100);
        assertEquals(View.VISIBLE, live.findViewById(R.id.pay_layout).getVisibility());
        assertNotEquals("支付成功", toast());

        // A second tap makes a new order; the answer with errCode 0 then closes the panel.
        click(live, R.id.bnt_pay);
        AppHost.run(500);
        answer.errCode = 0;
        // onResp is called directly on a fresh WXPayEntryActivity, as WeChat's callback would
        // reach it.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(answer);
        AppHost.run(100);
        assertEquals("支付成功", toast());
        assertEquals(View.GONE, live.findViewById(R.id.pay_layout).getVisibility());
    }

    @Test
    public void chatAndIntroFragmentsWorkInAHostActivity() {
        loggedIn(MEMBER);
        // A bare FragmentActivity hosts the fragments, so they are tested without the live room.
        ActivityController<FragmentActivity> hosting = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity host = open(hosting);
        ImSdkConfig config = new ImSdkConfig();
        config.appId = "im-fylm-standin";
        config.appSign = "standin-sign";
        // The chat fragment is given the engine's managers, so the engine must be initialised
        // before the fragment is built.
        AliVCIMEngine.instance().init(host, config);
        Fragment chat = new LiveMagessFragment(AliVCIMEngine.instance().getMessageManager(), AliVCIMEngine.instance().getGroupManager());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        AppHost.run(800);
        say(host, R.id.input_layout, R.id.bnt_send, "");
        assertEquals("消息不能为空", toast());
        say(host, R.id.input_layout, R.id.bnt_send, "大家好");
        View row = newest(chat.requireView().findViewById(R.id.magess_rly));
        assertEquals("大家好", text(row, R.id.magess_item_right));
        assertEquals("林晓", text(row, R.id.user_name_right));
        // recreate() rebuilds the activity and its fragments, and the rebuilt chat must still
        // send.
        host = hosting.recreate().get(); // as on a rotation: the system makes the chat anew
        AppHost.run(800);
        say(host, R.id.input_layout, R.id.bnt_send, "还在吗");
        // The rebuilt chat is the only fragment, so index 0 finds it.
        Fragment again = host.getSupportFragmentManager().getFragments().get(0);
        assertEquals("还在吗", text(newest(again.requireView().findViewById(R.id.magess_rly)), R.id.magess_item_right));

        Fragment intro = new LiveJieShaoFragment();
        // replace puts the intro where the chat was; its root view is a single TextView.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, intro).commitNow();
        assertEquals("直播介绍", ((TextView) intro.requireView()).getText().toString());
    }
}
