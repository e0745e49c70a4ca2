/*
 * Loads three sets of data for the IWeightAssistantView: account info, a list of browser apps and
 * a list of activation codes. Each method builds a Retrofit call, subscribes on the IO scheduler
 * and observes on the main thread, then passes result.data straight to the matching view method.
 * The methods share no state and can be called in any order.
 */
package com.garneto.fylm.presenter

import android.util.Log

import com.garneto.fylm.IView.IWeightAssistantView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.ActivationCodeBean
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.BrowserAppListBean
import com.garneto.fylm.bean.InfoBean

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class WeightAssistantPresenter:MvpBasePresenter<IWeightAssistantView>() {

    fun getInfo(){
        RetrofitClient.create().getInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResult<InfoBean,String>> {
                    override fun onNext(result: BaseResult<InfoBean, String>) {
                        // Delivered only while a view is attached; the result's code is not
                        // checked, so data is forwarded whatever the server returns.
                        view?.getInfo(result.data)
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onCompleted() {

                    }

                })
    }

    fun getBrowserList(){
        RetrofitClient.create().getBrowserList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResult<ArrayList<BrowserAppListBean>,String>> {
                    override fun onNext(result: BaseResult<ArrayList<BrowserAppListBean>, String>) {
                        view?.getBrowserList(result.data)
                    }

                    // Failures are only logged; the view gets no callback, so it keeps whatever it
                    // showed before.
                    override fun onError(e: Throwable) {
                        Log.e("app","onCompleted"+e.message)
                    }

                    override fun onCompleted() {
                        Log.e("app","onCompleted")
                    }

                })
    }

    fun getActivationCode(){
        RetrofitClient.create().getActivationCode().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResult<ArrayList<ActivationCodeBean>,String>> {
                    override fun onNext(result: BaseResult<ArrayList<ActivationCodeBean>, String>) {
                        // The list goes to the view as is; with no view attached it is dropped.
                        view?.getActivationCode(result.data)
                    }

                    override fun onError(e: Throwable) {
                        Log.e("app","onCompleted"+e.message)
                    }

                    override fun onCompleted() {
                        Log.e("app","onCompleted")
                    }

                })
    }

}
