/*
 * Fetches the YunJiWangKeBean result for one schoolTypeId on the IO scheduler and forwards
 * result.data to IYunJiWangKeView.getData on the main thread.
 */
package com.garneto.fylm.presenter

import com.garneto.fylm.IView.IYunJiWangKeView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.YunJiWangKeBean
import com.tencent.mm.opensdk.utils.Log
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class YunJiWangKePresenter : MvpBasePresenter<IYunJiWangKeView>() {

    fun getyunjiwangList(schoolTypeId: String) {
        val api = RetrofitClient.create()
        api.getyunjiwangList(schoolTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : rx.Observer<BaseResult<YunJiWangKeBean, String>> {
                    override fun onCompleted() {
                        // Completion and errors only write log lines under the 网课 tag; the view is
                        // told about neither.
                        Log.e("网课", "onCompleted")
                    }

                    override fun onError(e: Throwable) {
                        // This Log comes from com.tencent.mm.opensdk.utils, not android.util.Log.
                        Log.e("网课", e.message)
                    }

                    override fun onNext(result: BaseResult<YunJiWangKeBean, String>) {
                        view?.getData(result.data)
                    }

                })
    }
}
