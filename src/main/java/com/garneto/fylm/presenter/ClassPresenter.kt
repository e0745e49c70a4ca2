/*
 * Loads the content of one school type and passes it to the attached view, then closes a loading
 * dialog however the request ends.
 */
package com.garneto.fylm.presenter

import android.content.Context
import com.garneto.fylm.IView.IClassView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.ClassBean
import com.garneto.fylm.utils.CustomDialog
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ClassPresenter(mContext: Context) : MvpBasePresenter<IClassView>() {
    /**
     * Built once per presenter from the constructor's context, so it lives as long as the
     * presenter. Callers can reach it through this public field.
     */
    val dialog: CustomDialog = CustomDialog(mContext, "加载中")

    fun getSchoolContentList(schoolTypeId: String) {
        RetrofitClient.create()
                .getSchoolContentList(schoolTypeId)
                .subscribeOn(Schedulers.io())   //io线程作为请求
                .observeOn(AndroidSchedulers.mainThread())  //主线程作为回调
                .subscribe(object : Observer<BaseResult<ClassBean, String>> {
                    // Both terminal callbacks dismiss the dialog, and a stream ends in exactly one
                    // of them. onCompleted follows onNext on success, so the dialog closes after
                    // both success and failure.
                    override fun onError(e: Throwable) {
                        dialog.dismiss()
                    }

                    override fun onCompleted() {
                        dialog.dismiss()
                    }

                    override fun onNext(result: BaseResult<ClassBean, String>) {
                        // This runs before onCompleted, so the view receives the data while the
                        // dialog is still up.
                        view?.getData(result.data)
                    }
                })
    }


}
