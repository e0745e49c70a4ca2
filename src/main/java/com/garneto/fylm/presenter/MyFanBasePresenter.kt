/*
 * Fetches a searchable, paged team list and hands each page to the view. It keeps the subscription
 * of the latest request so that a newer call can cancel the one still pending. Work runs on the IO
 * scheduler with callbacks on the main thread, and each outcome is also written to the log.
 */
package com.garneto.fylm.presenter

import android.util.Log
import com.garneto.fylm.IView.IMyFanBaseView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.TeamListBean
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyFanBasePresenter : MvpBasePresenter<IMyFanBaseView>() {
    /**
     * Holds only the most recent request, and is null until the first getTeamList call.
     */
    private var request: Subscription? = null
    fun getTeamList(searchValue: String, pageNum: String, pageSize: String) {
        val call = RetrofitClient.create().getTeamList(searchValue, pageNum, pageSize)
        // A newer request replaces a pending one, so a stale answer never lands after the list
        // was cleared for it.
        request?.unsubscribe()
        // The new Subscription is stored only after the old one is unsubscribed. That keeps the
        // field pointing at the request that is still live.
        request = call.subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(object : Observer<BaseResult<ArrayList<TeamListBean>, String>> {
                    override fun onCompleted() {
                        Log.e("retrof1：", "=========================onCompleted")
                    }

                    override fun onError(e: Throwable) {
                        Log.e("retrof1：", "=========================onError======" + e.message)
                    }

                    override fun onNext(result: BaseResult<ArrayList<TeamListBean>, String>) {
                        view?.getData(result.data)
                        Log.e("retrof1：", "=========================onCompleted")
                    }

                })
    }
}
