/*
 * Drives a playback screen by fetching a page of a video list, adding or removing a favorite and
 * loading one video's detail, each as an RxJava Observable from RetrofitClient. The first three
 * methods share one loading dialog. Each shows it before subscribing and dismisses it from every
 * callback, so it closes on success, completion or error. getVideoDetail shows no dialog and
 * reports to a view passed in, not the attached one.
 */
package com.garneto.fylm.presenter

import android.content.Context
import com.garneto.fylm.IView.ILivePlayBackView
import com.garneto.fylm.IView.IVideoDetailView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.ClassBean
import com.garneto.fylm.utils.CustomDialog
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LivePlayBackPresenter(context: Context) : MvpBasePresenter<ILivePlayBackView>() {
    /**
     * One dialog instance serves getDetail, putFavorite and putCancel. It is built from the
     * constructor's Context because the class keeps no other reference to that Context.
     */
    val dialog = CustomDialog(context, "加载中")
    /**
     * The paging arguments go to the service as strings, unchanged and unchecked. The page that
     * comes back as result.data is handed to getDataBeans.
     */
    fun getDetail(schoolVideoId: String, pageNum: String, pageSize: String) {
        dialog.show()
        val call = RetrofitClient.create().getDetail(schoolVideoId, pageNum, pageSize)
        call.subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(object : Observer<BaseResult<ClassBean.VideoListBean, String>> {
                    override fun onNext(result: BaseResult<ClassBean.VideoListBean, String>) {
                        dialog.dismiss()
                        // The ?. call drops the result when view is null. The dialog has already
                        // been dismissed on the line above, so it still closes.
                        view?.getDataBeans(result.data)
                    }

                    override fun onCompleted() {
                        dialog.dismiss()
                    }

                    override fun onError(e: Throwable) {
                        dialog.dismiss()
                    }
                })
    }

    fun putFavorite(productId: String) {
        dialog.show()
        val call = RetrofitClient.create().putFavorite(productId)
        call.subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(object : Observer<BaseResult<String, String>> {
                    override fun onNext(result: BaseResult<String, String>) {
                        dialog.dismiss()
                        // The whole BaseResult goes to the view, not just its data.
                        view?.putShouCang(result)
                    }

                    override fun onCompleted() {
                        dialog.dismiss()
                    }

                    override fun onError(e: Throwable) {
                        dialog.dismiss()
                    }
                })
    }

    fun putCancel(productId: String) {
        dialog.show()
        val call = RetrofitClient.create().putCancel(productId)
        call.subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(object : Observer<BaseResult<String, String>> {
                    override fun onNext(result: BaseResult<String, String>) {
                        dialog.dismiss()
                        view?.putQuXaioShouCang(result)
                    }

                    override fun onCompleted() {
                        dialog.dismiss()
                    }

                    override fun onError(e: Throwable) {
                        dialog.dismiss()
                    }
                })
    }

    /**
     * The receiver is an explicit parameter, so the result reaches videoDetail whether or not a
     * view is attached to this presenter. Nothing is shown or dismissed for this request.
     */
    fun getVideoDetail(schoolVideoId: String, videoDetail: IVideoDetailView) {
        val call = RetrofitClient.create().getVideoDetail(schoolVideoId)
        call.subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(object : Observer<BaseResult<ClassBean.ChildrenBean, String>> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(result: BaseResult<ClassBean.ChildrenBean, String>) {
                        videoDetail.getData(result.data)
                    }
                })
    }

}
