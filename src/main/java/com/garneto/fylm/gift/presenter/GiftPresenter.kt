/*
 * Fetches the points-product list and one page of point orders over Retrofit. Each request runs on
 * the IO scheduler and its result is delivered on the Android main thread. The result's data field
 * is then passed to the attached IGiftView. If no view is attached by then, the result is dropped.
 */
package com.garneto.fylm.gift.presenter

import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.gift.bean.GiftBeans
import com.garneto.fylm.gift.bean.MyOrderBeans
import com.garneto.fylm.gift.view.IGiftView

import java.util.ArrayList

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class GiftPresenter : MvpBasePresenter<IGiftView>() {


    /**
     * Starts the request on subscription. Only onNext reaches the view, so a failed call leaves
     * the view without any callback.
     */
    fun getIntegralProductList() {
        RetrofitClient.create().integralProductList.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                        Observer<BaseResult<GiftBeans, String>> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(result: BaseResult<GiftBeans, String>) {
                        // The safe call matters because the view can be detached before the
                        // response arrives on the main thread.
                        view?.getData(result.data)
                    }
                })
    }

    /**
     * pageNum and pageSize are passed to the request unchanged, as strings. The whole returned
     * list goes to getOrderList.
     */
    fun getIntegralOrdersList(pageNum: String, pageSize: String) {
     RetrofitClient.create().getIntegralOrdersList(pageNum,pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
             Observer<BaseResult<ArrayList<MyOrderBeans>, String>> {
                 override fun onCompleted() {

                 }

                 override fun onError(e: Throwable) {

                 }

                 override fun onNext(result: BaseResult<ArrayList<MyOrderBeans>, String>) {
                     view?.getOrderList(result.data)
                 }
             })
    }


}
