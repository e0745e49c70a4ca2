/*
 * Lists conversion entries page by page and submits a conversion. Both go through the network
 * client on the IO scheduler, with results on the main thread. The list request shows the
 * presenter's loading dialog before it starts and closes it when data or an error arrives. The
 * submit forwards the server message to the view and sets the isDui flag in SPUtils on both
 * success and failure.
 */
package com.garneto.fylm.presenter

import android.content.Context
import com.garneto.fylm.IView.IExchangeView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.ExchangeBean
import com.garneto.fylm.utils.CustomDialog
import com.garneto.fylm.utils.SPUtils
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ExchangePresenter(mContext: Context) : MvpBasePresenter<IExchangeView>() {
    /**
     * There is one dialog per presenter. A second list call before the first ends shows the same
     * dialog, and whichever response arrives first dismisses it.
     */
    val dialog: CustomDialog = CustomDialog(mContext, "加载中")

    fun getConversionGoldList(pageNum: String, pageSize: String) {
        // Shown before the request is subscribed, so the dialog is up for the whole wait.
        dialog.show()
        RetrofitClient.create()
                .getConversionGoldList(pageNum, pageSize)
                .subscribeOn(Schedulers.io())   //io线程作为请求
                .observeOn(AndroidSchedulers.mainThread())  //主线程作为回调
                .subscribe(object : Observer<BaseResult<ExchangeBean, String>> {
                    // Dismissal happens in onNext and onError, so nothing is done here.
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        dialog.dismiss()
                    }

                    override fun onNext(result: BaseResult<ExchangeBean, String>) {
                        view?.getData(result.data)
                        dialog.dismiss()
                    }
                })
    }

    /**
     * json goes to the client call unchanged; building its content is the caller's job.
     */
    fun putConversion(json: String) {
        RetrofitClient.create()
                .putConversion(json)
                .subscribeOn(Schedulers.io())   //io线程作为请求
                .observeOn(AndroidSchedulers.mainThread())  //主线程作为回调
                .subscribe(object : Observer<BaseResult<String, String>> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        // The flag is set on failure too, so it records that a submit finished,
                        // not that it succeeded.
                        SPUtils.getInstance().put("isDui", true)
                    }

                    override fun onNext(result: BaseResult<String, String>) {
                        // The view receives result.msg, not result.data.
                        view?.putConversion(result.msg)
                        SPUtils.getInstance().put("isDui", true)
                    }
                })
    }
}
