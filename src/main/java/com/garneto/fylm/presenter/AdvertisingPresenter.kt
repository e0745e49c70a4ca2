/*
 * Requests the advertising list for a given plate value and passes the response's data to the
 * attached view. The request runs on the IO scheduler and its callbacks run on the main thread.
 */
package com.garneto.fylm.presenter

import com.garneto.fylm.IView.IAdvertisingView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.AdvertisingListBean
import com.garneto.fylm.bean.BaseResult
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AdvertisingPresenter : MvpBasePresenter<IAdvertisingView>() {
    /**
     * plate goes to the client call unchanged. Each call opens a new subscription, so repeated
     * calls may deliver results in any order.
     */
    fun getAdvertisingList(plate: String) {
        RetrofitClient.create()
                .getAdvertisingList(plate)
                .subscribeOn(Schedulers.io())   //io线程作为请求
                .observeOn(AndroidSchedulers.mainThread())  //主线程作为回调
                .subscribe(object : Observer<BaseResult<AdvertisingListBean,String>> {
                    override fun onCompleted() {
                    }

                    // Errors are ignored, so the view gets no callback on failure.
                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(result: BaseResult<AdvertisingListBean, String>) {
                        // Only result.data is forwarded; the rest of BaseResult, such as its
                        // message, is discarded.
                        view?.getData(result.data)
                    }

                })
    }
}
