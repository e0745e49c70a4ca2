/*
 * Loads the sign-in screen data: the sign-in item list, the user info and a percentage value. Each
 * method fires its own request on the io scheduler and hands result.data to the attached view on
 * the main thread. The three calls do not depend on each other and can run in any order. Errors
 * and completion are ignored, so a failed request leaves the view as it was.
 */
package com.garneto.fylm.presenter

import android.content.Context
import com.garneto.fylm.IView.ISignInView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.PercentageBean
import com.garneto.fylm.bean.SignInBean
import com.garneto.fylm.bean.UserInfoBean
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SignInPresenter(context: Context) : MvpBasePresenter<ISignInView>() {

    /**
     * Keeps the application context rather than the context passed in.
     */
    private val mContext: Context = context.applicationContext

    fun getSignInList() {

        RetrofitClient.create().getSignInList().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResult<ArrayList<SignInBean>, String>> {
                override fun onNext(result: BaseResult<ArrayList<SignInBean>, String>) {
                    // view is null when nothing is attached, and then the list is dropped without
                    // any further handling.
                    view?.onShowSignItemDatas(result.data)
                }

                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {

                }
            })
    }

    fun getUserInfo() {
        RetrofitClient.create().getUserInfo().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResult<UserInfoBean, String>> {
                override fun onNext(result: BaseResult<UserInfoBean, String>) {
                    view?.showUserInfo(result.data)
                }

                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {

                }
            })
    }

    fun getBaiFenBi() {
        RetrofitClient.create().getPercentage().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResult<PercentageBean, String>> {
                override fun onNext(result: BaseResult<PercentageBean, String>) {
                    // Unwraps percentage with !!, so showBaiFenBi only ever receives a non-null
                    // value.
                    view?.showBaiFenBi(result.data.percentage!!)
                }

                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {

                }
            })
    }
}
