/*
 * Receives WeChat payment results from the SDK and forwards them to a WXPay object. Intents from
 * onCreate and onNewIntent go through IWXAPI.handleIntent, which calls onResp. onResp then hands
 * the response to wxPay as a success or a failure and finishes the activity.
 */
package garneto.fylm.cc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garneto.fylm.wxpay.WXPay;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	
    private static final String TAG = "WXPayEntryActivity";

    
    private IWXAPI api;
    private WXPay wxPay;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate()");
        // Set before handleIntent runs, because the onResp callback it triggers uses wxPay.
        wxPay = WXPay.getInstance(this);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent()");

		// Keeps getIntent returning the intent now being handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
       
	}

	@Override
	public void onResp(BaseResp resp) {
        Log.e(TAG, "onResp()");

		// Any code other than ERR_OK, such as -2 (ERR_USER_CANCEL) or a general error, is passed
		// to wxPay as a failed payment.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			wxPay.setResp(resp);
		} else {
			wxPay.setOnEorrResp(resp);
		}
        Log.e(TAG, "resp:" + resp.errCode + "，msg: " + resp.errStr);

		// Runs for every result code, so the activity closes after each payment callback.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
