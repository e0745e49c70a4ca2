/*
 * Fetches the affiliation list and sends an affiliation update for a phone number through the
 * Retrofit client, then hands each result to the attached OwnershipView. Both requests subscribe
 * on the IO scheduler and observe on the Android main thread, so the view callbacks run on the UI
 * thread. Errors and completion are ignored, and getView()?. drops a result when no view is
 * attached.
 */
package com.garneto.fylm.teams.presenter

import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.teams.bean.OwnershipBeans
import com.garneto.fylm.teams.view.OwnershipView

import java.util.ArrayList

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class OwnershipPresenter : MvpBasePresenter<OwnershipView>() {
    fun getAffiliationDate(){
        RetrofitClient.create().getAffiliationDate()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :Observer<BaseResult<ArrayList<OwnershipBeans>, String>>{
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                }

                override fun onNext(t: BaseResult<ArrayList<OwnershipBeans>, String>) {
                    getView()?.getData(t.data)
                }

            })
    }
     fun putUpdateAffiliation(phoneNumber:String){
         RetrofitClient.create().putUpdateAffiliation(phoneNumber)
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(object :Observer<BaseResult<String, String>>{
                 override fun onCompleted() {
                 }

                 override fun onError(e: Throwable) {
                 }

                 override fun onNext(t: BaseResult<String, String>) {
                     // The whole BaseResult is passed on, not just its data, so the view can read
                     // the status code and message itself.
                     getView()?.putSend(t)
                 }

             })
    }
}
