/*
 * Drives the withdrawal screen: each public method builds a Retrofit service from RetrofitClient,
 * runs one request on the IO scheduler and hands the BaseResult, or its data, to the IWithdrawView
 * on the main thread. The two submit methods build the same JSON body from RequstBean, and both
 * set the "isTiXian" preference to true on success or failure. The list, user info and update
 * loaders only forward result.data, and they differ in what they do with errors: report them to
 * the view, log them, or drop them. The presenter keeps no state of its own, so the methods can be
 * called in any order.
 */
package com.garneto.fylm.presenter

import android.util.Log
import com.garneto.fylm.IView.IWithdrawView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.IncomeDetailBean
import com.garneto.fylm.bean.UpdateBean
import com.garneto.fylm.bean.UserInfoBean
import com.garneto.fylm.bean.WithdrawalRecordBean
import com.garneto.fylm.utils.JsonUtils
import com.garneto.fylm.utils.SPUtils
import okhttp3.FormBody
import okhttp3.MediaType
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.ArrayList

class WithdrawPresenter : MvpBasePresenter<IWithdrawView>() {

    /**
     * Request shape with five string fields, each holding "1" until a caller assigns it.
     */
    class OrderRequstBean {
        var amount: String = "1"
        var isZfb: String = "1"
        var sign: String = "1"
        var data: String = "1"
        var adSignInJson: String = "1"
    }

    /**
     * Body of both withdrawal submits: JsonUtils.toJson turns it into the text sent, and the
     * caller's string replaces the "1" default before that.
     */
    class RequstBean {
        var adSignInJson: String = "1"
    }

    /**
     * 提现提交
     */
    fun putWithdraw(mAdSignInJson: String) {
        //声明请求体的类型(json类型)
        val type = MediaType.parse("application/json; charset=UTF-8")
        val lyServerApi = RetrofitClient.create()
        val mRequstBean = RequstBean()
        mRequstBean.adSignInJson = mAdSignInJson
        // FormBody inherits RequestBody.create, so the JSON string goes out as one raw body typed
        // application/json, not as form fields.
        val body = FormBody.create(type, JsonUtils.toJson(mRequstBean))

        // The request runs on the IO scheduler and the callbacks come back on the main thread, so
        // the view calls below touch the UI on the thread Android requires.
        lyServerApi.putwithdrawal(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : rx.Observer<BaseResult<String, String>> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        if (isViewAttached) {
                            // The error passes through handlerErrorException first, unlike
                            // getEstimatedList, which hands the view the raw Throwable.
                            view!!.onError(handlerErrorException(e), 0)
                        }
                        // The flag is written on failure as well as on a result, so after either
                        // callback "isTiXian" reads true.
                        SPUtils.getInstance().put("isTiXian", true)
                    }

                    // The whole BaseResult goes to getData, not just result.data.
                    override fun onNext(result: BaseResult<String, String>) {
                        Log.e("提现", "正常支付支付")
                        // A screen left before the answer no longer gets it.
                        if (isViewAttached) view!!.getData(result)
                        SPUtils.getInstance().put("isTiXian", true)
                    }
                })

    }

    /**
     * 免密提现提交
     */
    fun putWithdrawAddFree(mAdSignInJson: String) {
        //声明请求体的类型(json类型)
        val type = MediaType.parse("application/json; charset=UTF-8")
        val lyServerApi = RetrofitClient.create()
        val mRequstBean = RequstBean()
        mRequstBean.adSignInJson = mAdSignInJson
        val body = FormBody.create(type, JsonUtils.toJson(mRequstBean))
        // Same body and callbacks as putWithdraw; only the endpoint, putwithdrawalAddFree, and the
        // log text differ.
        lyServerApi.putwithdrawalAddFree(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : rx.Observer<BaseResult<String, String>> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        if (isViewAttached) {
                            view!!.onError(handlerErrorException(e), 0)
                        }
                        SPUtils.getInstance().put("isTiXian", true)
                    }

                    override fun onNext(result: BaseResult<String, String>) {
                        Log.e("提现", "免密支付")
                        if (isViewAttached) view!!.getData(result)
                        SPUtils.getInstance().put("isTiXian", true)
                    }
                })

    }

    /**
     *获取所有明细
     */
    fun getEstimatedList(pageNum: String, pageSize: String) {
        val lyServerApi = RetrofitClient.create()

        lyServerApi.getEstimatedList(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : rx.Observer<BaseResult<ArrayList<IncomeDetailBean.DataBean>, String>> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        // The raw Throwable reaches the view, and the safe call skips delivery
                        // when view is null instead of checking isViewAttached.
                        view?.onError(e, 0)
                    }

                    override fun onNext(result: BaseResult<ArrayList<IncomeDetailBean.DataBean>, String>) {
                        // Only result.data, the page of IncomeDetailBean.DataBean items for
                        // pageNum and pageSize, is passed on.
                        view?.getMingXiList(result.data)
                    }
                })

    }


    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        val api = RetrofitClient.create()
        api.userInfo
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResult<UserInfoBean, String>> {
                    override fun onCompleted() {

                    }

                    // Failures are dropped, so the view gets no call when the user info request
                    // fails.
                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(result: BaseResult<UserInfoBean, String>) {
                        view?.showUserInfo(result.data)
                    }

                })
    }

    /**
     *  获取最新版本号
     */
    fun getUpdate() {
        val api = RetrofitClient.create()
        api.getUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResult<UpdateBean, String>> {
                    override fun onCompleted() {

                    }

                    // A failed version check is silent; the view's getUpdate runs only when a
                    // result arrives.
                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(result: BaseResult<UpdateBean, String>) {
                        view?.getUpdate(result.data)
                    }

                })
    }

    /**
     * 提现明细
     */
    fun getTiXianMingXi(pageNum: String, pageSize: String) {
        val api = RetrofitClient.create()
        // Same getBalanceDetail endpoint as WithdrawalRecordPresenter; errors here are only logged
        // under the 提现 tag.
        api.getBalanceDetail(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : rx.Observer<BaseResult<WithdrawalRecordBean, String>> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        Log.e("提现", e.message.toString())
                    }

                    override fun onNext(result: BaseResult<WithdrawalRecordBean, String>) {
                        view?.getTiXianMingXi(result.data)
                    }
                })

    }
}
