/*
 * Loads one page of income detail entries and hands them to the attached view. The request runs on
 * the IO scheduler and the callbacks run on the main thread. Failures also reach the view, through
 * its onError callback.
 */
package com.garneto.fylm.presenter

import com.garneto.fylm.IView.IEstimatedView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.IncomeDetailBean
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class EstimatedPesenter : MvpBasePresenter<IEstimatedView>(){
    /**
     * Paging values are strings passed straight to the client. The caller owns the page counter;
     * nothing here advances it.
     */
    fun getEstimatedList(pageNum:String,pageSize:String){
        RetrofitClient.create()
                .getEstimatedList(pageNum,pageSize)
                .subscribeOn(Schedulers.io())   //io线程作为请求
                .observeOn(AndroidSchedulers.mainThread())  //主线程作为回调
                .subscribe(object : Observer<BaseResult<ArrayList<IncomeDetailBean.DataBean>,String>> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        // Passes the throwable on with a fixed second argument of 0, so every
                        // failure from this request reaches the view the same way.
                        view?.onError(e,0)
                    }

                    override fun onNext(result: BaseResult<ArrayList<IncomeDetailBean.DataBean>, String>) {
                        view?.getData(result.data)
                    }
                })
    }
}
