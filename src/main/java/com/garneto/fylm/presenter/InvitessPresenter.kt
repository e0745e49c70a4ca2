/*
 * Performs the same two invite requests as InvitePresenter but does not extend MvpBasePresenter.
 * Instead, the caller passes a callback with each call. The observer captures that callback and
 * invokes it on the main thread when data arrives, so the callback stays referenced until the
 * request finishes. Failures are only logged.
 */
package com.garneto.fylm.presenter

import android.util.Log
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.InviteBean
import java.util.ArrayList
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class InvitessPresenter {

    //获取一级团队列表
    fun getOneTypeList(inviteType: InviteType) {
        RetrofitClient.create().getOneTypeList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<BaseResult<ArrayList<String>, String>> {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                Log.e("InvitePresenter：", "=========================onError======" + e.message)
            }

            override fun onNext(result: BaseResult<ArrayList<String>, String>) {
                if (inviteType != null) {
                    inviteType.onDataOneList(result.data)
                }
            }

        })
    }

    //获取二级团队成员列表
    fun getInviteList(type: String, inviteTypeList: InviteTypeList) {
        // type is forwarded unchanged, and the resulting member list is handed to inviteTypeList
        // on the main thread.
        RetrofitClient.create().getInviteList(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<BaseResult<ArrayList<InviteBean>, String>> {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                Log.e("InvitePresenter：", "=========================onError======" + e.message)
            }

            override fun onNext(result: BaseResult<ArrayList<InviteBean>, String>) {
                inviteTypeList?.onDataList(result.data)
            }
        })
    }
}
