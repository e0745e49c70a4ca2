/*
 * Loads one page of withdrawal records for IWithdrawalRecordView: getBalanceDetail requests the
 * page for pageNum and pageSize on the IO scheduler and passes result.data to the view's getData
 * on the main thread.
 */
package com.garneto.fylm.presenter

import com.garneto.fylm.IView.IWithdrawalRecordView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.WithdrawalRecordBean
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class WithdrawalRecordPresenter : MvpBasePresenter<IWithdrawalRecordView>() {

    /**
     * 获取提现列表
     */
    fun getBalanceDetail(pageNum: String, pageSize: String) {
        val api = RetrofitClient.create()
        api.getBalanceDetail(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResult<WithdrawalRecordBean, String>> {
                    override fun onCompleted() {
                    }

                    // Failures are swallowed, so on error the view receives no callback at all.
                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(result: BaseResult<WithdrawalRecordBean, String>) {
                        view?.getData(result.data)
                    }

                })
    }
}
