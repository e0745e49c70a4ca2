/*
 * Fetches VIP level data and starts a WeChat payment for a chosen level, reporting results to the
 * attached IVipCenterView. Both public methods follow the same path: serialize a small request
 * bean to JSON, post it as a form body through RetrofitClient on the IO scheduler, then handle the
 * BaseResult on the Android main thread. wxPay also creates the WXPay helper lazily, caches it in
 * mWxPay, and hands it the order fields returned by the server. Transport failures in either
 * method reach the view through handlerErrorException with tag 0.
 */
package com.garneto.fylm.presenter

import android.content.Context
import android.util.Log
import android.widget.Toast

import com.garneto.fylm.IView.IVipCenterView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.LevelVipBean
import com.garneto.fylm.bean.WxPayBean
import com.garneto.fylm.utils.JsonUtils
import com.garneto.fylm.wxpay.WXPay
import com.garneto.fylm.wxpay.WXPayCallback

import com.tencent.mm.opensdk.modelbase.BaseResp

import okhttp3.FormBody
import okhttp3.MediaType

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class VipCenterPresenter(context:Context):MvpBasePresenter<IVipCenterView>() {

    /**
     * Only the application context is kept, so a running request holds no Activity; it serves the
     * Toast and WXPay.getInstance.
     */
    private val mContext: Context = context.applicationContext

    /**
     * Requests the data for one level; levelIdStr replaces the default "1" in PayDataRequstBean,
     * so the JSON sent carries a single levelId field.
     */
    fun getPayData(levelIdStr:String){
        RetrofitClient.create().run {
            this.getPayData(FormBody.create(MediaType.parse("application/json; charset=UTF-8")
                    ,JsonUtils.toJson(PayDataRequstBean().apply {
                        levelId = levelIdStr
                    })))
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object:Observer<BaseResult<LevelVipBean,String>>{
                    override fun onNext(levelVipBean: BaseResult<LevelVipBean, String>) {
                        Log.e("VIP","========成功=========" + levelIdStr)
                        // The view may have detached while the request ran; the ?. call then drops
                        // the result without error.
                        view?.onShowPageaData(levelVipBean.data)
                    }
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        Log.e("VIP","=========失败========" + e.message)
                        // Checked before view!! so that a detached view does not throw here.
                        if(isViewAttached){
                            view!!.onError(handlerErrorException(e),0)
                        }
                    }
                })
    }


    /**
     * Created on the first successful order and reused by later wxPay calls; null until then.
     */
    private var mWxPay: WXPay? = null
    /**
     * Places an order for the level with requested fixed to "1"; only a response code of 200 leads
     * to a payment, while any other code is turned into a message by handleErrorCode and sent to
     * the view with tag 8.
     */
    fun wxPay(levelIdStr:String){
        RetrofitClient.create().run {
            this.getOrderPay(FormBody.create(MediaType.parse("application/json; charset=UTF-8")
                    ,JsonUtils.toJson(OrderRequstBean().apply {
                        requested = "1"
                        levelId =levelIdStr
                    })))
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object:Observer<BaseResult<WxPayBean,String>>{
                    override fun onNext(wxPayBean: BaseResult<WxPayBean, String>) {
                        if (200==wxPayBean.code){
                            if (isViewAttached){
                                if (null==mWxPay){
                                    mWxPay =  WXPay.getInstance(mContext)
                                }
                                // When WeChat is not installed, no payment is started and the user
                                // sees a Toast instead.
                                if (null!=mWxPay && mWxPay!!.isWXAppInstalled){
                                    val result = wxPayBean.data
                                    mWxPay?.let {
                                        val map = HashMap<String,String>()
                                        map["appid"] = result.appid
                                        map["partnerid"] = result.partnerid
                                        map["prepayid"] = result.prepayid
                                        map["noncestr"] = result.noncestr
                                        // The package value is the fixed string "Sign=WXPay"
                                        // rather than a server field; the other six entries are
                                        // copied unchanged from the order data.
                                        map["package"] = "Sign=WXPay"
                                        map["timestamp"] = result.timestamp
                                        map["sign"] = result.sign
                                        it.wxpay(map)
                                    }
                                    mWxPay?.setCallback(object:WXPayCallback{
                                        override fun wxPayCallback(resp: BaseResp) {

                                        }

                                        // Only a non-null response is forwarded; result is
                                        // captured from the enclosing onNext, so the log names
                                        // this order's prepayid.
                                        override fun wxonEorrPayCallback(resp: BaseResp?) {
                                            if (null!=resp){
                                                view!!.onEorrPay(resp)
                                                Log.e("支付失败","prepayid:" + result.prepayid)
                                            }
                                        }
                                    })
                                }else{
                                    Toast.makeText(mContext,"您还没安装微信，请下载安装完成支付",Toast.LENGTH_SHORT).show()
                                }
                            }
                        }else{
                            if (isViewAttached){
                                view!!.onError(
                                        Throwable(
                                                handleErrorCode(
                                                        wxPayBean.code,
                                                        wxPayBean.msg,
                                                        mContext)
                                        ),
                                        8)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (isViewAttached){
                            view!!.onError(handlerErrorException(e),0)
                        }
                    }

                    override fun onCompleted() {

                    }
                })
    }


    /**
     * Request body for getPayData, serialized by JsonUtils; levelId defaults to "1".
     */
    class PayDataRequstBean{
        var levelId = "1"
    }

    /**
     * Request body for getOrderPay with requested and levelId, both defaulting to "1".
     */
    class OrderRequstBean{
        var requested = "1"
        var levelId = "1"
    }
}
