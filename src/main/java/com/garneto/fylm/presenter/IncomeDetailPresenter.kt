/*
 * Requests the income detail data once through RetrofitClient on the io scheduler and delivers it
 * to IncomeDetailView on the main thread. Unlike most of the presenters here, it reports failures
 * to the view as well as successes.
 */
package com.garneto.fylm.presenter

import android.util.Log
import com.garneto.fylm.IView.IncomeDetailView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.IncomeDetailBean
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class IncomeDetailPresenter : MvpBasePresenter<IncomeDetailView>() {

    fun getIncomeDetailList() {
        RetrofitClient.create().getIcomeDetailList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<BaseResult<IncomeDetailBean,String>> {
            override fun onCompleted() {
                Log.e("收益明细：","=========================onCompleted")
            }

            override fun onError(e: Throwable) {
                // The Throwable goes to the view's onError together with the fixed second argument
                // 0. That lets the view react to a failed request instead of waiting.
                getView()?.onError(e, 0)
            }

            override fun onNext(result: BaseResult<IncomeDetailBean, String>) {
                // Data is delivered before it is logged, so the view sees it even if building the
                // log string is slow.
                getView()?.onDatas(result.data)
                Log.e("收益明细：","=========================onNext"+result.data)
            }

        })
    }
}
