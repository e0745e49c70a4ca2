/*
 * getInstance creates the single instance on the first call, which registers the app with the
 * WeChat API. wxpay sends the payment request. Later, setResp or setOnEorrResp pass WeChat's
 * answer to whichever callback was set last.
 */
package com.garneto.fylm.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * WeChat app payment, one per process: a presenter starts a payment and sets the callback, and
 * WXPayEntryActivity, which WeChat opens with the result, hands the result to the same instance.
 */
public class WXPay {
    /** The app id WXPayEntryActivity answers for. */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static WXPay instance;

    private final IWXAPI api;
    private WXPayCallback callback;

    private WXPay(Context context) {
        // The application context is used so the process-wide instance does not hold on to the
        // Activity that first asked for it.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * synchronized so two first calls cannot create two instances.
     */
    public static synchronized WXPay getInstance(Context context) {
        if (instance == null) {
            instance = new WXPay(context);
        }
        return instance;
    }

    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    /** Opens WeChat to pay the order the server prepared (keys appid, partnerid, prepayid, noncestr, package, timestamp, sign). */
    public void wxpay(Map<String, String> order) {
        // Each field is copied by key; a key missing from the map leaves that field null.
        PayReq req = new PayReq();
        req.appId = order.get("appid");
        req.partnerId = order.get("partnerid");
        req.prepayId = order.get("prepayid");
        req.nonceStr = order.get("noncestr");
        req.packageValue = order.get("package");
        req.timeStamp = order.get("timestamp");
        req.sign = order.get("sign");
        api.sendReq(req);
    }

    public void setCallback(WXPayCallback callback) {
        // Only one callback is kept, and a later call replaces the earlier one.
        this.callback = callback;
    }

    public void setResp(BaseResp resp) {
        // With no callback set, the response is dropped.
        if (callback != null) {
            callback.wxPayCallback(resp);
        }
    }

    public void setOnEorrResp(BaseResp resp) {
        if (callback != null) {
            callback.wxonEorrPayCallback(resp);
        }
    }
}
