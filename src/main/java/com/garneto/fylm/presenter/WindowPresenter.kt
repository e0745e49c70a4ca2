/*
 * Sends single network requests through RetrofitClient and passes what comes back to a view
 * callback supplied by the caller. Every method builds one request, runs it on the RxJava io
 * scheduler and receives onNext, onError and onCompleted on the Android main thread, so the view
 * callbacks can update the UI directly. The class holds no fields, so calls do not depend on each
 * other and can come in any order. Failures are mostly just logged or ignored, so the view gets no
 * callback on error; getTokens is the exception, because it records a flag in SPUtils.
 */
package com.garneto.fylm.presenter

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.garneto.fylm.Config
import com.garneto.fylm.IView.IBaiFenBiView
import com.garneto.fylm.IView.IClazzView
import com.garneto.fylm.IView.ITokensView
import com.garneto.fylm.IView.IUserInfoView
import com.garneto.fylm.IView.IWindowView
import com.garneto.fylm.LhApp
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.AbbrBean
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.ClazzBean
import com.garneto.fylm.bean.MainDataBean
import com.garneto.fylm.bean.NoticeListBean
import com.garneto.fylm.bean.PercentageBean
import com.garneto.fylm.bean.UserInfoBean
import com.garneto.fylm.utils.SPUtils
import com.garneto.fylm.gift.view.OrderPutView
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Has no state, so one instance can serve several screens. Each call keeps its view only inside
 * its own anonymous Observer.
 */
class WindowPresenter {

    /**
     * 获取弹窗图片
     */
    fun getTanImage(illustrationId: String, windowView: IWindowView) {
            RetrofitClient.create().getTanChuang(illustrationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResult<AbbrBean, String>> {
                    override fun onCompleted() {
                        Log.e("弹窗", "onCompleted")
                    }

                    override fun onError(e: Throwable) {
                        Log.e("弹窗", "onError" + e.message)
                    }

                    // onNext forwards only imageUrl. If imageUrl is null, the let block is skipped
                    // and windowView is not called, just as after an error.
                    override fun onNext(result: BaseResult<AbbrBean, String>) {
                        Log.e("弹窗", "onNext" + result.data.imageUrl)
                        //成功取到数据
                        result.data.imageUrl?.let { windowView.getData(it) }
                    }

                })
    }

    /**
     * 获取老师的二维码
     */
    fun getteacherQrCode(clazzId: String, mView: IClazzView) {
        RetrofitClient.create().getteacherQrCode(clazzId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResult<ClazzBean, String>> {
                override fun onCompleted() {
                    Log.e("弹窗", "onCompleted")
                }

                override fun onError(e: Throwable) {
                    Log.e("弹窗", "onError" + e.message)
                }

                // result.data goes to mView whatever the result code is, so IClazzView gets
                // exactly what the server put in data.
                override fun onNext(result: BaseResult<ClazzBean, String>) {
                    mView.getData(result.data)
                }

            })
    }

    /***
     * 获取占比
     * **/
    fun getBaiFenBi(baiFenBiView: IBaiFenBiView) {
        RetrofitClient.create().getPercentage().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResult<PercentageBean, String>> {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    Log.e("测试", e.message.toString())
                }

                // As with the QR code request, the code is not checked, and an error reaches only
                // the log, so showBaiFenBi runs only after a successful transport.
                override fun onNext(result: BaseResult<PercentageBean, String>) {
                    baiFenBiView.showBaiFenBi(result.data)
                }

            })

    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(mContext: Context, userInfoView: IUserInfoView) {
        RetrofitClient.create().getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResult<UserInfoBean, String>> {
                override fun onCompleted() {
                }

                // This handler is empty, so on a network failure userInfoView is not called and no
                // logout broadcast is sent.
                override fun onError(e: Throwable) {
                }

                // A code equal to 401 counts as an expired login. Instead of updating the view,
                // the method sends a local broadcast with action "actionName" and extra
                // type="userout" through mContext, and any receiver registered for that action on
                // LocalBroadcastManager handles it. getData runs only in the else branch.
                override fun onNext(result: BaseResult<UserInfoBean, String>) {
                    //判断登录过期
                    if(result.code.equals(401)){
                        val intentOut = Intent("actionName")
                        intentOut.putExtra("type","userout")
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentOut)
                    }else{
                        userInfoView?.getData(result.data)
                    }
                }

            })
    }


    fun getActivityNewPeoper() {
        // Has no callback parameter, and the server's reply reaches only the log, so the caller
        // can learn nothing about the outcome.
        RetrofitClient.create().getActivityNewPeoper()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResult<String, String>> {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    Log.e("NewPeoper",e.message.toString())
                }

                override fun onNext(result: BaseResult<String, String>) {
                //成功取到数据
                    Log.e("NewPeoper",result.msg)
                }

            })
    }


    /**
     * 退出登录
     */
    fun putLogOut() {
        // Only tells the server. Nothing local is cleared here, and the reply is only logged, so
        // the caller has to do its own sign-out handling.
        RetrofitClient.create().putLogOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResult<String, String>> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        Log.e("NewPeoper",e.message.toString())
                    }

                    override fun onNext(result: BaseResult<String, String>) {
                        //成功取到数据
                        Log.e("NewPeoper",result.msg)
                    }

                })
    }
    /**
     * 是否提现
     */
    fun getTokens(tokensView: ITokensView){
        RetrofitClient.create().getTokens()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResult<String, String>> {
                    override fun onCompleted() {
                    }

                    // A transport error sets isTiXian to true, the same as a rejected result.
                    override fun onError(e: Throwable) {
                        Log.e("收金币：",e.message.toString())
                        SPUtils.getInstance().put("isTiXian",true)
                    }

                    // tokensView is called only when the code equals SUCCUSS_CODE and data is not
                    // the empty string. Any other case sets isTiXian to true. For example,
                    // SUCCUSS_CODE with data "" sets the flag and skips the view. Nothing in this
                    // method ever sets the flag back to false.
                    override fun onNext(result: BaseResult<String, String>) {
                        //成功取到数据
                        if(result.code == Config.RequestStateCode.SUCCUSS_CODE && !result.data.equals("")){
                           tokensView.getData(result.data)
                        }else{
                            SPUtils.getInstance().put("isTiXian",true)
                        }
                        Log.e("收金币：",result.msg)
                    }

                })

    }


    /**
     * 获取公告
     */
    fun getNoticeList(mView: NoticeView){
        RetrofitClient.create().getNotice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResult<ArrayList<NoticeListBean>, String>> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    // The notice list is passed on as it arrived, without checking the code, and
                    // errors are dropped silently, so NoticeView sees only successful replies.
                    override fun onNext(result: BaseResult<ArrayList<NoticeListBean>, String>) {
                        mView?.getNotice(result.data)
                    }

                })
    }

    fun getIsWifi(wifiIp: String, mView: IsWifiView){
        // The wifiIp from the caller is sent together with the androidId held by LhApp, so the
        // server gets both values in one request.
        RetrofitClient.create().getIsWifi(wifiIp,LhApp.getInstance().androidId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResult<String, String>> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    // The whole BaseResult is passed on rather than just data, so IsWifiView has
                    // to read the code and message itself to judge the answer.
                    override fun onNext(result: BaseResult<String, String>) {
                        mView?.isWifi(result)
                    }

                })
    }


    /**
     * 获取关键数据
     */
    fun getMainData(jsonObj: String, ecpm: String,typeName: String,mView: MainDataView){
        // jsonObj, ecpm and typeName are passed to the request unchanged and in that order. No
        // parsing or checking happens here.
        RetrofitClient.create().getMainData(jsonObj,ecpm,typeName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResult<MainDataBean, String>> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    // The full BaseResult goes to MainDataView, which is left to decide whether
                    // the code means success.
                    override fun onNext(result: BaseResult<MainDataBean, String>) {
                        mView.getMainData(result)
                    }

                })
    }


    /**
     * The four order fields are passed to putAddOrders in the order name, phone, address, id.
     */
    fun putAddOrders(name:String, phone:String, address:String,id:String,mView: OrderPutView){
        RetrofitClient.create().putAddOrders(name,phone,address,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResult<String, String>> {
                    override fun onCompleted() {
                    }

                    // Errors are ignored, so OrderPutView is told about the order only when a
                    // reply arrives. That reply, code included, is passed on whole.
                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(result: BaseResult<String, String>) {
                        mView.getData(result)
                    }

                })
    }
}
