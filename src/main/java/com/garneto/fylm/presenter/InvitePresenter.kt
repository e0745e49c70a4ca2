/*
 * Loads invite team data for InviteView in two separate requests: a list of type strings and, for
 * a chosen type, a list of InviteBean members. Each request runs on the io scheduler and reports
 * to the view on the main thread. A caller typically picks a type from the first list to call
 * getInviteList, although the code itself enforces no such order. Errors are logged and not sent
 * to the view.
 */
package com.garneto.fylm.presenter

import android.util.Log
import com.garneto.fylm.IView.InviteView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.InviteBean
import java.util.ArrayList
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class InvitePresenter : MvpBasePresenter<InviteView>() {
    //获取一级团队列表
    fun getOneTypeList() {
        // The result is a plain list of strings, which goes to the view's onDataOneList.
        RetrofitClient.create().getOneTypeList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<BaseResult<ArrayList<String>, String>> {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                Log.e("InvitePresenter：", "=========================onError======" + e.message)
            }

            override fun onNext(result: BaseResult<ArrayList<String>, String>) {
                getView()?.onDataOneList(result.data)
            }
        })
    }
    //获取二级团队成员列表
    fun getInviteList(type: String) {
        // type is sent to the request unchanged. Whatever comes back replaces nothing here,
        // because the presenter holds no list. The view's onDataList receives the new data each
        // time.
        RetrofitClient.create().getInviteList(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<BaseResult<ArrayList<InviteBean>, String>> {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                Log.e("InvitePresenter：", "=========================onError======" + e.message)
            }

            override fun onNext(result: BaseResult<ArrayList<InviteBean>, String>) {
                getView()?.onDataList(result.data)
            }
        })

    }
}
