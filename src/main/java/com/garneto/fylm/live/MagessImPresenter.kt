/*
 * Loads live-room data and starts WeChat payments for live goods, handing results to the view
 * passed in. Each request runs on the IO scheduler and is observed on the Android main thread.
 * Only a success code reaches the view, while errors and other codes are at most logged. The
 * payment path turns the server's order into a WeChat pay request and reports the outcome through
 * a WXPay callback, using one WXPay instance created on the first payment and reused.
 */
package com.garneto.fylm.live

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.garneto.fylm.Config
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.WxPayBean
import com.garneto.fylm.publish.DownloadPayView
import com.garneto.fylm.wxpay.WXPay
import com.garneto.fylm.wxpay.WXPayCallback
import com.tencent.mm.opensdk.modelbase.BaseResp
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.HashMap

class MagessImPresenter {
    /**
     * Set on the first successful order and reused by later payments from this presenter.
     */
    private var mWxPay: WXPay? = null
    fun getAiList(userId: String, role: String, view: IMagessImView) {
        // Calls getliveToken and passes the ImMagessBean it returns to the view.
        RetrofitClient.create().getliveToken(userId, role)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResult<ImMagessBean, String>> {
                override fun onCompleted() {
                }

                // Only logged, so the view is never told the request failed.
                override fun onError(e: Throwable) {
                    Log.e("aliyun_login", "=======" + e.message)
                }

                override fun onNext(t: BaseResult<ImMagessBean, String>) {
                    // Any code other than the configured success code is logged and dropped.
                    if (t.code==Config.RequestStateCode.SUCCUSS_CODE){
                        val data = t.data

                        view?.getData(data as ImMagessBean)
                    }else{
                        Log.e("aliyun_login", "=======" + t.code)
                    }

                }

            })
    }

    //获取直播间信息

    fun getLiveUserInfo(userId: String, view: LiveUserInfoView) {
        // Same flow as getAiList, fetching the user info for userId.
        RetrofitClient.create().getUserInfos(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResult<LiveUserInfoBean, String>> {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    Log.e("aliyun_login", "=======" + e.message)
                }

                override fun onNext(t: BaseResult<LiveUserInfoBean, String>) {
                    if (t.code==Config.RequestStateCode.SUCCUSS_CODE){
                        val data = t.data

                        view?.getData(data as LiveUserInfoBean)
                    }else{
                        Log.e("aliyun_login", "=======" + t.code)
                    }

                }

            })
    }
    //微信支付
    fun putGoodsPay(liveGoodsId: String, mContext: Context, view: DownloadPayView){
        // The server creates an order for liveGoodsId and returns the signed fields the WeChat
        // client needs.
        RetrofitClient.create().putGoodsPay(liveGoodsId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResult<WxPayBean,String>> {
                
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    Log.e("aliyun_login", "=======" + e.message)
                }

                override fun onNext(t: BaseResult<WxPayBean, String>) {
                    // This compares against a literal 200, and any other code is ignored with no
                    // log or view call.
                    if (200==t.code){//订单生成成功
                        run {
                            if (mWxPay == null) {
                                mWxPay = WXPay.getInstance(mContext)
                            }

                            // Without WeChat installed, the order is abandoned and only a toast is
                            // shown.
                            if (mWxPay?.isWXAppInstalled == true) {
                                val bean = t.data
                                //调用微信提供的api
                                if (mWxPay != null) {
                                    // Copies the server-signed fields into the WeChat app-pay
                                    // keys; package is the fixed value that request type expects.
                                    val map = HashMap<String, String>()
                                    map["appid"] = bean.appid
                                    map["partnerid"] = bean.partnerid
                                    map["prepayid"] = bean.prepayid
                                    map["noncestr"] = bean.noncestr
                                    map["package"] = "Sign=WXPay"
                                    map["timestamp"] = bean.timestamp
                                    map["sign"] = bean.sign

                                    mWxPay?.let {
                                        it.wxpay(map)
                                        it.setCallback(
                                            object : WXPayCallback{
                                                override fun wxPayCallback(resp: BaseResp) {
                                                    // On success, the view receives the original server
                                                    // result t, not the WeChat response.
                                                    view.getData(t)
                                                }
                                                override fun wxonEorrPayCallback(baseResp: BaseResp?) {
                                                    // A null failure response is dropped without telling
                                                    // the view; otherwise the view receives it and the
                                                    // prepay id is logged.
                                                    if (baseResp!=null){
                                                        view.onEorrPay(baseResp)
                                                        Log.e("支付失败","prepayid:"+bean.prepayid)
                                                    }

                                                }

                                            }
                                        )

                                    }

                                }
                            } else {
                                Toast.makeText(mContext, "您还没安装微信，请下载安装完成支付", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }

            })

    }

}
