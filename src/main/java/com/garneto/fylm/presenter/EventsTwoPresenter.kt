/*
 * Loads one page of events through the network client and hands the page's data to the attached
 * view. The request runs on the IO scheduler and the callbacks on the main thread. Every stage is
 * logged at error level under one tag, so the request can be traced in the log.
 */
package com.garneto.fylm.presenter

import android.util.Log
import com.garneto.fylm.IView.IEventsTwoView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.EventsTwoBean
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class EventsTwoPresenter : MvpBasePresenter<IEventsTwoView>() {
    /**
     * Page number and size pass through as strings; the caller chooses them on each call.
     */
    fun getEventsTwo(pageNum: String, pageSize: String) {
        RetrofitClient.create()
                .getEventsTwo(pageNum, pageSize)
                .subscribeOn(Schedulers.io())   //io线程作为请求
                .observeOn(AndroidSchedulers.mainThread())  //主线程作为回调
                .subscribe(object : Observer<BaseResult<EventsTwoBean, String>> {
                    override fun onCompleted() {
                        Log.e("活动2","======================onCompleted")
                    }

                    override fun onError(e: Throwable) {
                        // Only the message is logged; the view gets no failure callback.
                        Log.e("活动2","=============================onError="+e.message)
                    }

                    override fun onNext(result: BaseResult<EventsTwoBean, String>) {
                        view?.getData(result.data)
                        // This runs after the view call, so if getData throws, the log line is not
                        // written.
                        Log.e("活动2","======================onNext"+result.data)
                    }

                })
    }
}
