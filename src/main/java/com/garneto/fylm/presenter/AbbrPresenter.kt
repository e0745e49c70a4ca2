/*
 * Fetches one list from the network client and hands it to the attached view. The request runs on
 * the IO scheduler and the result arrives on the Android main thread, so the view callback can
 * touch UI directly.
 */
package com.garneto.fylm.presenter

import com.garneto.fylm.IView.IAbbrView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.AbbrBean
import com.garneto.fylm.bean.BaseResult
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AbbrPresenter : MvpBasePresenter<IAbbrView>(){
    fun getAiList(){
        RetrofitClient.create()
                .getAiList()
                .subscribeOn(Schedulers.io())   //io线程作为请求
                .observeOn(AndroidSchedulers.mainThread())  //主线程作为回调
                .subscribe(object : Observer<BaseResult<ArrayList<AbbrBean>,String>> {
                    override fun onCompleted() {

                    }

                    // Failures are swallowed, so the view gets no callback when the request fails.
                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(result: BaseResult<ArrayList<AbbrBean>, String>) {
                        // view is nullable; if no view is set when the response arrives, the
                        // result is dropped.
                        view?.getData(result.data)
                    }

                })
    }
}
