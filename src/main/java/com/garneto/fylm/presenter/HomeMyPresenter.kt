/*
 * Loads the user's info with one RetrofitClient request on the io scheduler and passes the decoded
 * data to IHomeMyView.showUserInfo on the main thread. The presenter is built with a Context and
 * is bound to its view through MvpBasePresenter.
 */
package com.garneto.fylm.presenter

import android.content.Context
import com.garneto.fylm.IView.IHomeMyView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.UserInfoBean
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class HomeMyPresenter(private val context: Context):MvpBasePresenter<IHomeMyView>() {
    fun getUserInfo() {
        RetrofitClient.create().getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            object :Observer<BaseResult<UserInfoBean,String>>{
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {

                }

                override fun onNext(result: BaseResult<UserInfoBean, String>) {
                    // observeOn puts this callback on the main thread, so the view can touch
                    // widgets directly. A null getView() skips delivery.
                    getView()?.showUserInfo(result.data)
                }

            }
        )
    }
}
