/*
 * Sends upload, list and download requests through RetrofitClient. Each request runs on the io
 * scheduler, and its result is delivered on the Android main thread to the view interface passed
 * in with that call. putAddProduction reports both success and failure to PublishView, while
 * getListProduction only forwards replies that arrive. putDownloadProduction keeps one WXPay
 * instance in a field across calls. For type "2" it passes the server's order fields to WeChat Pay
 * and tells DownloadPayView only when the payment callback fires.
 */
package com.garneto.fylm.publish

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.garneto.fylm.Config
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.WxPayBean
import com.garneto.fylm.wxpay.WXPay
import com.garneto.fylm.wxpay.WXPayCallback
import com.tencent.mm.opensdk.modelbase.BaseResp
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PublishPresenter{
    /**
     * 上传作品接口
     */
    fun putAddProduction(documents : String,typeV : String ,imageUrl : String , voideUrl : String,view: PublishView){
        RetrofitClient.create().putAddProduction(documents, typeV, imageUrl, voideUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResult<String, String>> {
                    override fun onCompleted() {

                    }
                    override fun onError(e: Throwable) {
                        Log.e("aliyun_login", "=======" + e.message)
                        // A request error becomes a BaseResult built from code 0, the message text
                        // and an empty string, so the view gets the same callback shape for both
                        // outcomes. A null message turns into the text "null".
                        view.getData(BaseResult(0, e.message.toString(), ""))
                    }

                    override fun onNext(result: BaseResult<String, String>) {
                        if (result.code != Config.RequestStateCode.SUCCUSS_CODE) {
                            Log.e("aliyun_login", "=======" + result.code)
                        }
                        view.getData(result)
                    }
                })
    }
    /**
     * The paging values are sent as given. On a failed request only onError runs, so LibraryView
     * gets no callback at all.
     */
    fun getListProduction(pageNum : String,pageSize : String,view: LibraryView){
        RetrofitClient.create().getListProduction(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Observer<BaseResult<ArrayList<LibraryBean>,String>>{
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        Log.e("aliyun_login", "=======" + e.message)
                    }

                    override fun onNext(result: BaseResult<ArrayList<LibraryBean>, String>) {
                        view.getData(result)
                    }
                })
    }
    /**
     * Created on the first successful type "2" reply and then reused by every later download call
     * on this presenter.
     */
    private var mWxPay: WXPay? = null
    /**
     * type "1" hands the result straight to the view, and type "2" starts a WeChat payment. Any
     * other type value drops the result without telling the view.
     */
    fun putDownloadProduction(mContext:Context,productionId: String,type:String,view: DownloadPayView) {
        RetrofitClient.create().putDownloadProduction(productionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResult<WxPayBean, String>> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        Log.e("aliyun_login", "=======" + e.message)
                    }

                    override fun onNext(result: BaseResult<WxPayBean,String>) {
                        // For type "2", a reply with a non-success code falls through both
                        // branches, so no toast appears and the view is not called.
                        when(type){
                            "1" ->view.getData(result)
                            "2" ->//微信支付
                                if (Config.RequestStateCode.SUCCUSS_CODE == result.code){
                                        if (mWxPay == null) {
                                            mWxPay = WXPay.getInstance(mContext)
                                        }
                                        // getInstance can leave the field null, so null is checked
                                        // together with the install check before any payment is
                                        // attempted.
                                        if (mWxPay == null || !mWxPay!!.isWXAppInstalled()) {
                                            Toast.makeText(mContext, "您还没安装微信，请下载安装完成支付", Toast.LENGTH_SHORT).show()
                                        } else {
                                            val data = result.data
                                            // Every field except "package" comes from the server's
                                            // WxPayBean. "package" is always the fixed text
                                            // "Sign=WXPay".
                                            mWxPay?.wxpay(HashMap<String, String>().apply {
                                                put("appid", data.appid)
                                                put("partnerid", data.partnerid)
                                                put("prepayid", data.prepayid)
                                                put("noncestr", data.noncestr)
                                                put("package", "Sign=WXPay")
                                                put("timestamp", data.timestamp)
                                                put("sign", data.sign)
                                            })
                                            // The callback is registered on the shared WXPay
                                            // instance right after the payment request.
                                            mWxPay?.setCallback(object : WXPayCallback {
                                                override fun wxPayCallback(resp: BaseResp) {
                                                    // On success the view gets the server's order result
                                                    // from this call, not the WeChat response.
                                                    view.getData(result)
                                                }

                                                override fun wxonEorrPayCallback(resp: BaseResp?) {
                                                    // A null failure response is ignored, so onEorrPay
                                                    // is only called with a real BaseResp.
                                                    if (resp!=null){
                                                        view.onEorrPay(resp)
                                                        Log.e("支付失败","prepayid:${data.prepayid}")
                                                    }
                                                }
                                            })
                                    }
                                }
                        }
                    }
                })
    }
}
