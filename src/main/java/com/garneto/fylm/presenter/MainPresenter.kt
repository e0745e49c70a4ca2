/*
 * Runs two checks for the main screen. One reads the user's profile and asks the view to open
 * phone binding when no mobile number is set. The other fetches update data and hands it to the
 * view. Both do their network work on the IO scheduler and call back on the main thread, and both
 * ignore errors and completion.
 */
package com.garneto.fylm.presenter

import android.content.Context
import android.text.TextUtils
import com.garneto.fylm.IView.IMainView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.UpdateBean
import com.garneto.fylm.bean.UserInfoBean
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MainPresenter(private val context: Context) : MvpBasePresenter<IMainView>() {
    fun checkBindPhone() {
        val call = RetrofitClient.create().userInfo
        call.subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(object : Observer<BaseResult<UserInfoBean, String>> {
                    override fun onCompleted() {}

                    override fun onError(e: Throwable) {}

                    override fun onNext(result: BaseResult<UserInfoBean, String>) {
                        // TextUtils.isEmpty counts both null and "" as missing, so either one
                        // opens binding. A non-empty number leads to no call at all.
                        if (TextUtils.isEmpty(result.data.mobile)) {
                            view?.openBindPhone()
                        }
                    }
                })
    }

    fun getUpdate() {
        val call = RetrofitClient.create().update
        call.subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(object : Observer<BaseResult<UpdateBean, String>> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(result: BaseResult<UpdateBean, String>) {
                        // The update data is forwarded as received. No version comparison is made
                        // here.
                        view?.getUpdate(result.data)
                    }

                })
    }
}
