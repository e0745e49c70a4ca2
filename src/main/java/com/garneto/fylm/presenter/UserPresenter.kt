/*
 * Drives login, phone login and verification-code sending for an IUserView. Each call serializes a
 * LoginRequstBean or passes plain arguments, sends the request on the io scheduler and reacts on
 * the main thread. Transport errors reach the view through handlerErrorException with type 0. A
 * reply whose code is not SUCCUSS_CODE becomes a Throwable through handleErrorCode; it is reported
 * with type 8 for the two logins and type 0 for the code request. Every view call except the
 * phone-login token is guarded by isViewAttached, so replies arriving after detaching are dropped.
 */
package com.garneto.fylm.presenter

import android.content.Context
import com.garneto.fylm.Config
import com.garneto.fylm.IView.IUserView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.WechatLoginBean
import com.garneto.fylm.utils.JsonUtils
import okhttp3.FormBody
import okhttp3.MediaType
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UserPresenter(context: Context) : MvpBasePresenter<IUserView>() {
    /**
     * Starts as the passed context and is replaced by its application context in init. This field
     * is the context that handleErrorCode receives.
     */
    private var context: Context = context
    init {
        this.context = context.applicationContext
    }
    /**
     * Sends the bean as a JSON body built with FormBody.create and a JSON media type. Only the
     * code and msg of the untyped reply are read. On success, onLoginSuccess is called without any
     * data.
     */
    fun onLogin(loginRequstBean: LoginRequstBean) {
        RetrofitClient.create().login(
            FormBody.create(MediaType.parse("application/json; charset=UTF-8"), JsonUtils.toJson(loginRequstBean))
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResult<*, *>> {
                override fun onCompleted() {
                    // getView()!! is reached only after isViewAttached returns true.
                    if (isViewAttached()) {
                        getView()!!.onCompleted(0)
                    }
                }

                override fun onError(e: Throwable) {
                    if (isViewAttached()) {
                        getView()!!.onError(handlerErrorException(e), 0)
                    }
                }

                override fun onNext(loginUserInfo: BaseResult<*, *>) {
                    if (Config.RequestStateCode.SUCCUSS_CODE == loginUserInfo.code) {

                        if (isViewAttached()) {
                            view?.onLoginSuccess()
                        }
                    } else {
                        if (isViewAttached()) {
                            getView()!!.onError(
                                Throwable(handleErrorCode(loginUserInfo.code, loginUserInfo.msg, context)),
                                8
                            )
                        }
                    }
                }
            })
    }

    /**
     * 手机号登录
     */
    fun onPhoneLogin(
        loginRequstBean: LoginRequstBean,phoneLoginView: PhoneLoginView
    ) {
        // Uses the same JSON encoding as onLogin, but the reply is typed as WechatLoginBean so
        // that its token can be read.
        RetrofitClient.create().phoneLogin(
            FormBody.create(
                MediaType.parse("application/json; charset=UTF-8"),
                JsonUtils.toJson(loginRequstBean)
            )
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResult<WechatLoginBean, String>> {
                override fun onCompleted() {
                    if (isViewAttached()) {
                        getView()!!.onCompleted(0)
                    }
                }

                override fun onError(e: Throwable) {
                    if (isViewAttached()) {
                        getView()!!.onError(handlerErrorException(e), 0)
                    }
                }

                override fun onNext(loginUserInfo: BaseResult<WechatLoginBean, String>) {
                    if (Config.RequestStateCode.SUCCUSS_CODE == loginUserInfo.code) {
                        // The token goes to the separately passed phoneLoginView, not the attached
                        // view. A non-200 code reaches the view as a server-side error (type 8), as
                        // in login.
                        phoneLoginView.phoneLogin(loginUserInfo.data.token)
                    } else if (isViewAttached()) {
                        getView()!!.onError(Throwable(handleErrorCode(loginUserInfo.code, loginUserInfo.msg, context)), 8)
                    }
                }
            })
    }

    /**
     * 发送验证码
     */
    fun sendValicode(mobile: String) {
        // The second argument is always the string 1. A successful reply triggers no view call in
        // onNext, so the view hears only onCompleted.
        RetrofitClient.create().sendValicode(
            mobile,"1"
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResult<*, *>> {
                override fun onCompleted() {
                    if (isViewAttached()) {
                        getView()!!.onCompleted(0)
                    }
                }

                override fun onError(e: Throwable) {
                    if (isViewAttached()) {
                        getView()!!.onError(handlerErrorException(e), 0)
                    }
                }

                override fun onNext(result: BaseResult<*, *>) {
                    if (Config.RequestStateCode.SUCCUSS_CODE != result.code) {

                        if (isViewAttached()) {
                            getView()!!.onError(
                                Throwable(handleErrorCode(result.code, result.msg, context)),
                                0
                            )
                        }
                    }
                }
            })
    }


    /**
     * Request body for both login calls, serialized by JsonUtils. Fields default to empty strings,
     * so unset fields are never null.
     */
    class LoginRequstBean {
        var mobile: String = ""
        var smsCode: String = ""
        var smsType: String = ""
        var recemCode: String = ""
    }
}
