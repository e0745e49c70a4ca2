/*
 * toLoginWeiXin registers a local broadcast receiver and sends WeChat an auth request. The
 * receiver handles only the first answer and unregisters itself. It then calls the login API on an
 * io thread and handles the result on the main thread. On success, the token is stored before the
 * user-info call, and MainActivity opens only once that call returns data.
 */
package com.sollenex.xueying.trade.account

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.daltevo.jisu.wxapi.WXEntryActivity
import com.garneto.fylm.Config
import com.garneto.fylm.IView.IUserInfoView
import com.garneto.fylm.activity.MainActivity
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.UserInfoBean
import com.garneto.fylm.bean.WechatLoginBean
import com.garneto.fylm.presenter.WindowPresenter
import com.garneto.fylm.utils.SPUtils

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 微信授权登录: the login twin of WeiXinBindManager. Asks WeChat for an auth code (state
 * wx_login_state), receives it from WXEntryActivity's wechat_intent_login broadcast, logs in with
 * it, then goes on as the phone login does: store the token, fetch the user info, store the
 * member id, open MainActivity.
 */
class WeiXinLoginManager(private val activity: Activity) {
    private val wxApi: IWXAPI = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true)
    private val manager = LocalBroadcastManager.getInstance(activity)

    init {
        // Registers the app id with WeChat once per manager, before any request is sent.
        wxApi.registerApp(WX_APP_ID)
    }

    fun toLoginWeiXin() {
        // One receiver per manager, so a second tap doesn't log in twice.
        manager.unregisterReceiver(weChatLoginReceiver)
        // In LocalBroadcastManager, unregistering a receiver that isn't registered does nothing,
        // so the first tap is fine. The receiver is registered before the install check, so it
        // stays registered when WeChat is missing, and the next tap's unregister clears it.
        manager.registerReceiver(weChatLoginReceiver, IntentFilter(WXEntryActivity.WECHAT_INTENT_LOGIN))
        if (!wxApi.isWXAppInstalled) {
            Toast.makeText(activity, "您还没安装微信", Toast.LENGTH_SHORT).show()
            return
        }
        val req = SendAuth.Req()
        req.scope = Config.WX_APP_SCOPE
        req.state = WXEntryActivity.WX_LOGIN_STATE
        wxApi.sendReq(req)
    }

    private val weChatLoginReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Unregistered on the first broadcast, so each request leads to at most one login
            // call.
            manager.unregisterReceiver(this)
            // A broadcast without the code extra passes null to wechatLogin.
            val code = intent.extras?.getString(WXEntryActivity.EXTRA_WECHAT_RESULT_CODE)
            RetrofitClient.create().wechatLogin(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResult<WechatLoginBean, String>> {
                    // Nothing to do on completion; onNext has done the work.
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        // Network or parsing failures end here with a generic toast, and nothing
                        // is stored.
                        Log.e("微信:", "onError" + e.message)
                        Toast.makeText(activity, "登录失败，请稍后重试", Toast.LENGTH_SHORT).show()
                    }

                    override fun onNext(t: BaseResult<WechatLoginBean, String>) {
                        // Any code other than success shows the server's message and stops before
                        // anything is stored.
                        if (t.code != Config.RequestStateCode.SUCCUSS_CODE) {
                            Toast.makeText(activity, t.msg, Toast.LENGTH_SHORT).show()
                            return
                        }
                        // The token is stored before getUserInfo runs; storing the member id and
                        // opening MainActivity both wait for its data.
                        SPUtils.getInstance().put("key_user_info_token", t.data.token)
                        WindowPresenter().getUserInfo(activity, object : IUserInfoView {
                            override fun getData(mData: UserInfoBean) {
                                SPUtils.getInstance().put("key_user_info_id", mData.memberId)
                                activity.startActivity(Intent(activity, MainActivity::class.java))
                            }
                        })
                    }
                })
        }
    }

    companion object {
        private const val WX_APP_ID = "YOUR_WECHAT_APP_ID"
    }
}
