/*
 * Loads the data behind a management screen: one provider summary plus three paged lists of
 * providers, check entries and invite records. Each list comes from its own RetrofitClient
 * endpoint. Every method subscribes on its own, with work on the IO scheduler and callbacks on the
 * main thread. Each forwards result.data to a different view callback, so the calls can be made in
 * any order. Errors and completion are ignored, and no subscription is kept, so nothing here
 * cancels a request.
 */
package com.garneto.fylm.presenter

import com.garneto.fylm.IView.IManageView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.CheckBean
import com.garneto.fylm.bean.InvitesBean
import com.garneto.fylm.bean.ManageBean
import com.garneto.fylm.bean.ProviderBean
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ManagePresenter : MvpBasePresenter<IManageView>() {
    fun getProviderData() {

        // providerData takes no arguments and yields a single ManageBean rather than a list, which
        // goes to getData.
        val call = RetrofitClient.create().providerData
        call.subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(object : Observer<BaseResult<ManageBean, String>> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(result: BaseResult<ManageBean, String>) {
                        view?.getData(result.data)
                    }

                })
    }

    fun getProviderDataDetail(pageNum: String, pageSize: String) {
        // pageNum and pageSize are forwarded as strings. The presenter keeps no page counter, so
        // the caller must track which page it asked for.
        val call = RetrofitClient.create().getProviderDataDetail(pageNum, pageSize)
        call.subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(object : Observer<BaseResult<ArrayList<ProviderBean>, String>> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(result: BaseResult<ArrayList<ProviderBean>, String>) {
                        // The ?. call drops a result that arrives while view is null.
                        view?.getLists(result.data)
                    }

                })
    }

    fun getCheckList(pageNum: String, pageSize: String) {
        val call = RetrofitClient.create().getCheckList(pageNum, pageSize)
        call.subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(object : Observer<BaseResult<ArrayList<CheckBean>, String>> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(result: BaseResult<ArrayList<CheckBean>, String>) {
                        view?.getCheck(result.data)
                    }

                })
    }

    fun getlashinListEveryDay(pageNum: String, pageSize: String) {
        val call = RetrofitClient.create().getlashinListEveryDay(pageNum, pageSize)
        call.subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(object : Observer<BaseResult<ArrayList<InvitesBean>, String>> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(result: BaseResult<ArrayList<InvitesBean>, String>) {
                        // This endpoint's list goes to getInviteList, a separate callback from
                        // getCheck, so the two lists never share a callback.
                        view?.getInviteList(result.data)
                    }

                })
    }
}
