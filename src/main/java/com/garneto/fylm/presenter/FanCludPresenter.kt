/*
 * Requests fan-club data and a paged team list through RetrofitClient and passes the data of each
 * decoded result to the attached IFanCludView. Both requests subscribe on the io scheduler and
 * observe on the Android main thread, so the network work runs off the UI thread and the view
 * callbacks run on it. The presenter keeps no state between calls. Each call starts a new
 * subscription, and the view is fetched only when a result arrives.
 */
package com.garneto.fylm.presenter

import android.util.Log
import com.garneto.fylm.IView.IFanCludView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.FanCludBean
import com.garneto.fylm.bean.TeamListBean
import java.util.ArrayList
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FanCludPresenter : MvpBasePresenter<IFanCludView>() {
    fun getFansClub() {
        RetrofitClient.create().getFansClub().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResult<FanCludBean,String>> {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {

                }

                override fun onNext(result: BaseResult<FanCludBean, String>) {
                    // getView() is called with ?., so when no view is returned the fan-club data
                    // is not delivered.
                    getView()?.getData(result.data)
                }

            })
    }

    /**
     * All three arguments, the page values included, go to the request as strings unchanged, so
     * the caller does any number formatting.
     */
    fun getTeamList(searchValue: String, pageNum: String, pageSize: String) {
        RetrofitClient.create().getTeamList(searchValue, pageNum, pageSize).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<BaseResult<ArrayList<TeamListBean>, String>> {
                override fun onError(e: Throwable) {
                    Log.e("retrof1：", "=========================onError======" + e.message)
                }

                override fun onCompleted() {
                    Log.e("retrof1：", "=========================onCompleted")
                }

                override fun onNext(result: BaseResult<ArrayList<TeamListBean>, String>) {
                    // The list reaches the view before the log line runs, so the logging never
                    // delays or blocks delivery.
                    getView()?.onDataList(result.data)
                    Log.e("retrof1：", "=========================onCompleted" + result.code + "========" + result)
                }

            })
    }
}
