package com.garneto.fylm.teams.presenter

import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.MateriaBean
import com.garneto.fylm.teams.view.IMaterialView

import java.util.ArrayList

import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MaterialPresenter : MvpBasePresenter<IMaterialView>() {
    private var request: Subscription? = null
    fun getMaterialList(pageNum:String,pageSize:String,target:String,search:String) {
        // The request runs on the IO scheduler and the result is delivered on the main thread, so
        // the view callback can update the UI.
        // A newer request replaces a pending one, so a stale answer never lands after the list
        // was cleared for it.
        request?.unsubscribe()
        request = RetrofitClient.create().getMaterialList(pageNum,pageSize,target,search)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResult<ArrayList<MateriaBean>, String>> {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {

                }

                override fun onNext(t: BaseResult<ArrayList<MateriaBean>, String>) {
                    // Only the data list reaches the view. When getView() returns null, the result
                    // is not delivered.
                    getView()?.getData(t.data)
                }

            })

    }
}
