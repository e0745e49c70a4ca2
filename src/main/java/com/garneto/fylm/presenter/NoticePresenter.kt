/*
 * Fetches the notice list in one request with no paging arguments, on the IO scheduler. On the
 * main thread it passes result.data to the view, and it ignores errors and completion.
 */
package com.garneto.fylm.presenter

import com.garneto.fylm.IView.INoticeView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.NoticeListBean
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class NoticePresenter : MvpBasePresenter<INoticeView>() {

    fun getNoticeList() {

        val call = RetrofitClient.create().notice
        call.subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(object : Observer<BaseResult<ArrayList<NoticeListBean>, String>> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(result: BaseResult<ArrayList<NoticeListBean>, String>) {
                        // The ?. call skips delivery when view is null at the moment the response
                        // arrives.
                        view?.getData(result.data)
                    }

                })
    }
}
