/*
 * Fetches a list of YunJiWangKeBean.SchoolLive entries and hands it to the attached view. The
 * request runs on the IO scheduler and the callback on the main thread.
 */
package com.garneto.fylm.presenter

import com.garneto.fylm.IView.ICollectView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.YunJiWangKeBean
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CollectPresenter : MvpBasePresenter<ICollectView>() {
    fun getCollectList(){
        RetrofitClient.create()
                .getCollectList()
                .subscribeOn(Schedulers.io())   //io线程作为请求
                .observeOn(AndroidSchedulers.mainThread())  //主线程作为回调
                .subscribe(object : Observer<BaseResult<ArrayList<YunJiWangKeBean.SchoolLive>, String>> {
                    override fun onCompleted() {
                    }

                    // Errors produce no view callback.
                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(result: BaseResult<ArrayList<YunJiWangKeBean.SchoolLive>, String>) {
                        // The list is passed as it is, so an empty list reaches the view as empty
                        // rather than as an error.
                        view?.getData(result.data)
                    }

                })
    }
}
