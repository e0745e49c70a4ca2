/*
 * Fetches the live list through RetrofitClient on the io scheduler and passes the decoded list to
 * ILiveListView.getData on the main thread. The presenter keeps no state, and each call makes a
 * new request.
 */
package com.garneto.fylm.presenter

import com.garneto.fylm.IView.ILiveListView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.LiveListBean
import java.util.ArrayList
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LiveListPresenter : MvpBasePresenter<ILiveListView>() {
    fun getLiveList() {
        RetrofitClient.create().getLiveList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResult<ArrayList<LiveListBean>, String>> {
                override fun onError(e: Throwable) {

                }

                override fun onCompleted() {

                }

                override fun onNext(result: BaseResult<ArrayList<LiveListBean>, String>) {
                    // Delivery is skipped when getView() returns null. Otherwise, the whole list
                    // is handed to the view.
                    getView()?.getData(result.data)
                }

            })
    }
}
