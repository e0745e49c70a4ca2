/*
 * Receives WeChat SDK callbacks and turns a successful authorization response into a broadcast
 * inside the app. onCreate and onNewIntent hand the incoming intent to the IWXAPI, which calls
 * back into onResp. onResp checks the result code, takes the code and state from an authorization
 * response, and sends the login or the bind broadcast depending on which state constant the state
 * matches. The activity finishes after every response.
 */
package com.daltevo.jisu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mWXAPI;
    /**
     * Bundle key under which both broadcasts carry the authorization code, so receivers must read
     * it with this key.
     */
    public final static String EXTRA_WECHAT_RESULT_CODE = "extra_wechat_result_code";
    /**
     * Compared against the state returned in the response, so an authorization request must send
     * one of these two values for any broadcast to go out.
     */
    public final static String WX_LOGIN_STATE = "wx_login_state";
    public final static String WX_BIND_STATE = "wx_bind_state";
    public final static String WECHAT_INTENT_LOGIN = "wechat_intent_login";
    public final static String WECHAT_INTENT_BIND = "wechat_intent_bind";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWXAPI = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID", true);
        mWXAPI.registerApp("YOUR_WECHAT_APP_ID");
        mWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the intent being handled.
        setIntent(intent);
        mWXAPI.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("微信：", "===================");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Log.e("微信：", "授权成功");
                String wxcode = "";
                // Only authorization responses carry a code; any other successful response sends
                // nothing.
                if (baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    //得到微信授权获得的code
                    wxcode = resp.code;
                    String state = resp.state;
                    Log.e("微信：",WX_LOGIN_STATE+"     "+state+"   "+WX_BIND_STATE);
                    // A state that matches neither constant, or a null state, sends no broadcast,
                    // because equals is called on the constant.
                    if (WX_LOGIN_STATE.equals(state)) {
                        //登录
                        sendLoginBroadCast(wxcode);
                    } else if (WX_BIND_STATE.equals(state)) {
                        //绑定
                        sendBindBroadCast(wxcode);
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.e("微信：","用户取消授权");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //授权失败
                Log.e("微信：","授权出错");
                break;
            default:
                break;
        }
        // Runs for every result code, including cancel, denied and unlisted codes, so the activity
        // closes after each callback.
        finish();
    }

    private void sendBindBroadCast(String wxcode) {
        Intent intent = new Intent(WECHAT_INTENT_BIND);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_WECHAT_RESULT_CODE, wxcode);
        intent.putExtras(bundle);
        // The local manager delivers only to receivers registered in this app's process for the
        // action.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendLoginBroadCast(String wxcode) {
        Intent intent = new Intent(WECHAT_INTENT_LOGIN);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_WECHAT_RESULT_CODE, wxcode);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
