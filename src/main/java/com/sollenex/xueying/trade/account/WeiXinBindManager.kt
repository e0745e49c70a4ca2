/*
 * Binds a WeChat account to the current user. The class registers the app with the WeChat open
 * SDK, sends an OAuth authorization request and then waits for a local broadcast that carries the
 * returned code. toBindWeiXin unregisters any earlier receiver, registers weChatBindReceiver for
 * WECHAT_INTENT_BIND and then starts the request with WX_BIND_STATE. When the broadcast arrives,
 * the code, the stored user phone and the app id go to bindWechat. On the success code, a local
 * "singin" broadcast is sent and a toast is shown. Otherwise the server message is shown as a
 * toast. The code must arrive as a string extra under EXTRA_WECHAT_RESULT_CODE.
 */
package com.sollenex.xueying.trade.account

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.garneto.fylm.Config
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.utils.SPUtils

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 微信授权绑定管理层
 */
open class WeiXinBindManager(activity: Context?) {
     private var activity: Context? = null
     private var wxApi: IWXAPI? = null
    //绑定广播注册
    private var manager_bind: LocalBroadcastManager?=null

    init {
        this.activity=activity
        wxApi = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true)
        wxApi?.registerApp(WX_APP_ID)
        manager_bind = if(activity!=null)LocalBroadcastManager.getInstance(activity) else null
    }
    fun getActivity():Context?{
        return activity
    }
     public fun toBindWeiXin() {
         // Unregistering first means repeated calls leave a single registration.
         // LocalBroadcastManager ignores a receiver that is not registered.
         onDestroy()
        val intentFilter = IntentFilter()
        intentFilter.addAction(WECHAT_INTENT_BIND)
        manager_bind?.registerReceiver(weChatBindReceiver, intentFilter)
         toStartBindWeiXin(WX_BIND_STATE)
    }
    fun toStartBindWeiXin(state: String) {
        // If WeChat is not installed, nothing is sent, but the receiver registered by toBindWeiXin
        // stays registered.
        if (!isWXInstalled){return}
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // WeChat returns this state in its authorization response, which lets the callback tell a
        // bind request apart.
        req.state = state
        wxApi?.sendReq(req)
    }
    private val weChatBindReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.e("微信:", "weChatBindReceiver")
            // The code is null if the extra is missing, and it is still passed to bindWechat
            // unchanged.
            val code =intent.extras?.getString(EXTRA_WECHAT_RESULT_CODE)
            //提交code后台绑定
            val phone =SPUtils.getInstance().getString("userPhone")
            Log.i("wechatbind","微信code: ----------------------------")
            RetrofitClient.create().bindWechat(code,phone,WX_APP_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Observer<BaseResult<String,String>>{
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        Log.e("微信:", "onError"+e.message)
                    }

                    override fun onNext(t: BaseResult<String, String>) {
                    if (t.code==Config.RequestStateCode.SUCCUSS_CODE){
                        // This notifies any local receiver registered for the "singin" action that
                        // binding succeeded.
                        val intent=Intent("singin")
                        intent.putExtra("signin_s","ssss")
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                        Toast.makeText(context,"绑定成功",Toast.LENGTH_SHORT).show()
                    } else{
                        Toast.makeText(context,t.msg,Toast.LENGTH_SHORT).show()
                    }
                    Log.e("微信:", "onNext_bind"+t.msg)
                    }

                })

        }
    }

    private val isWXInstalled: Boolean
        get() = wxApi!!.isWXAppInstalled
    /**
     * The receiver stays registered with the LocalBroadcastManager until this runs. It does
     * nothing when the class was built without a context, because no manager exists then.
     */
    protected fun onDestroy() {
        if (getActivity() != null) {
            //微信绑定
            manager_bind?.unregisterReceiver(weChatBindReceiver)

        }
    }
    companion object{
        const val EXTRA_WECHAT_RESULT_CODE = "extra_wechat_result_code"
        const val WECHAT_INTENT_BIND = "wechat_intent_bind"
        const val WX_BIND_STATE = "wx_bind_state"
        private const val WX_APP_ID = "YOUR_WECHAT_APP_ID"
    }
}
