package com.garneto.fylm.wxpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Outcome of a WeChat payment, as WXPayEntryActivity reports it to WXPay. */
public interface WXPayCallback {
    /** Paid (errCode 0). */
    void wxPayCallback(BaseResp resp);

    /** Cancelled by the user (errCode -2). */
    void wxonEorrPayCallback(BaseResp resp);
}
