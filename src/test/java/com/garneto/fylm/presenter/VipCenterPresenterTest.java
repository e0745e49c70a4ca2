/*
 * Uses VipCenterPresenter directly with a view that records what it is told. The presenter loads a
 * level's price, makes a WeChat Pay order and forwards WeChat's answers to the view. Each callback
 * appends to shown, so an entry's index records the order in which the view was told. The server
 * is read afterwards to see that neither answer paid the order or raised the member's level.
 */
package com.garneto.fylm.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.IView.IVipCenterView;
import com.garneto.fylm.bean.LevelVipBean;
import com.garneto.fylm.host.AppHost;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 47: a VIP level's price, then its WeChat Pay order, which stays unpaid when the member cancels in WeChat. */
public class VipCenterPresenterTest extends AppTestCase {

    @Test
    public void aLevelShowsItsPriceAndACancelledWeChatPayLeavesItUnpaid() throws Exception {
        loggedIn(MEMBER);
        // WeChat must look installed, so wxPay starts WeChat instead of stopping at an install
        // prompt.
        AppHost.installWeChat();
        List<Object> shown = new ArrayList<>();
        VipCenterPresenter vip = new VipCenterPresenter(RuntimeEnvironment.getApplication());
        // The presenter holds its view weakly; a screen holds it as this test does, to the end.
        IVipCenterView screen = new IVipCenterView() {
            public void onShowPageaData(LevelVipBean bean) {
                shown.add(bean);
            }

            public void onEorrPay(BaseResp resp) {
                shown.add(resp);
            }

            public void onError(Throwable e, int type) {
                shown.add(e);
            }

            public void showProgress(int type) {
            }

            public void onCompleted(int type) {
            }
        };
        vip.attachView(screen);
        vip.getPayData("2");
        // At most 100 steps of 50 ms, or five seconds of simulated time; the loop ends as soon as
        // the view receives anything.
        for (int i = 0; i < 100 && shown.isEmpty(); i++) AppHost.run(50); // until the price arrives
        assertEquals("269.00", ((LevelVipBean) shown.get(0)).getActualPayment());

        vip.wxPay("2");
        Intent asked = null;
        // Each step also pops the next started intent, stopping at the first screen started.
        for (int i = 0; i < 100 && asked == null; i++) { // until the order is made and WeChat asked
            AppHost.run(50);
            asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("com.tencent.mm", asked.getComponent().getPackageName());
        JsonObject order = server.records("payOrders").get(0);
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The answer carries the order's prepay id, as WeChat's answer would.
        cancelled.prepayId = order.get("prepayId").getAsString();
        // A fresh WXPayEntryActivity delivers the answer, and the view receives that same object.
        Robolectric.buildActivity(garneto.fylm.cc.wxapi.WXPayEntryActivity.class).create().get().onResp(cancelled);
        assertSame(cancelled, shown.get(1));
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        // A failure with no prepay id is forwarded in the same way.
        Robolectric.buildActivity(garneto.fylm.cc.wxapi.WXPayEntryActivity.class).create().get().onResp(failed);
        assertSame(failed, shown.get(2));
        assertEquals("0", server.records("payOrders").get(0).get("state").getAsString());
        // The level stays at 1 because no payment succeeded.
        assertEquals("1", server.memberField(MEMBER, "leaderLevel"));
        // Keeps screen strongly reachable up to here, so the weakly held view cannot be collected
        // before the answers arrive.
        java.lang.ref.Reference.reachabilityFence(screen);
    }
}
