/*
 * Gathers the lists a school screen needs: a type list, type content, videos, articles, live
 * classes and two searches. Each method opens its own request on the IO scheduler and observes on
 * the main thread. Each forwards result.data to a different view callback, so the view tells
 * responses apart by which callback fires, not by arrival order. The methods share no state and
 * can be called in any order or at the same time. None reports errors to the view; three of them
 * only log them.
 */
package com.garneto.fylm.presenter

import com.garneto.fylm.IView.ICollegesView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.ClassBean
import com.garneto.fylm.bean.CollegesBean
import com.garneto.fylm.bean.MoreSearchBean
import com.garneto.fylm.bean.YunJiWangKeBean
import com.tencent.mm.opensdk.utils.Log
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CollegesPresenter : MvpBasePresenter<ICollegesView>() {

    /**
     * Only the first element of the returned list reaches the view; any further elements are
     * dropped.
     */
    fun getSchoolTypeList(firstType: String) {
        RetrofitClient.create()
                .getSchoolTypeList(firstType)
                .subscribeOn(Schedulers.io())   //io线程作为请求
                .observeOn(AndroidSchedulers.mainThread())  //主线程作为回调
                .subscribe(object : Observer<BaseResult<ArrayList<CollegesBean>, String>> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(result: BaseResult<ArrayList<CollegesBean>, String>) {
                        // An empty list makes get(0) throw IndexOutOfBoundsException inside
                        // onNext. RxJava 1's subscribe routes that exception to onError above,
                        // which does nothing, so the view simply gets no data.
                        view?.getData(result.data.get(0))
                    }

                })
    }

    /**
     * Same request as ClassPresenter.getSchoolContentList but with no dialog; it reports through
     * getDataFuYe.
     */
    fun getSchoolContentList(schoolTypeId: String) {
        RetrofitClient.create()
                .getSchoolContentList(schoolTypeId)
                .subscribeOn(Schedulers.io())   //io线程作为请求
                .observeOn(AndroidSchedulers.mainThread())  //主线程作为回调
                .subscribe(object : Observer<BaseResult<ClassBean, String>> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(result: BaseResult<ClassBean, String>) {
                        view?.getDataFuYe(result.data)
                    }
                })
    }

    /**
     * Returns the video list for one school type through getDataFuYes, whose name differs from
     * getDataFuYe by one letter.
     */
    fun getschoolCommercial(schoolTypeId: String) {
        RetrofitClient.create()
                .getschoolCommercial(schoolTypeId)
                .subscribeOn(Schedulers.io())   //io线程作为请求
                .observeOn(AndroidSchedulers.mainThread())  //主线程作为回调
                .subscribe(object : Observer<BaseResult<ArrayList<ClassBean.VideoListBean>, String>> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(result: BaseResult<ArrayList<ClassBean.VideoListBean>, String>) {
                        view?.getDataFuYes(result.data)
                    }
                })
    }

    /**
     * Fetches the article list for one school type and delivers it through getDataTuWen.
     */
    fun getschoolArticle(schoolTypeId: String) {
        RetrofitClient.create()
                .getschoolArticle(schoolTypeId)
                .subscribeOn(Schedulers.io())   //io线程作为请求
                .observeOn(AndroidSchedulers.mainThread())  //主线程作为回调
                .subscribe(object : Observer<BaseResult<ArrayList<ClassBean.ArticleListBean>, String>> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(result: BaseResult<ArrayList<ClassBean.ArticleListBean>, String>) {
                        view?.getDataTuWen(result.data)
                    }
                })
    }

    /**
     * Fetches live-class data for one school type. Unlike the methods above, it logs both
     * completion and the error message.
     */
    fun getyunjiwangList(schoolTypeId: String) {
        RetrofitClient.create()
                .getyunjiwangList(schoolTypeId)
                .subscribeOn(Schedulers.io())   //io线程作为请求
                .observeOn(AndroidSchedulers.mainThread())  //主线程作为回调
                .subscribe(object : Observer<BaseResult<YunJiWangKeBean, String>> {
                    override fun onCompleted() {
                        Log.e("网课", "onCompleted")
                    }

                    override fun onError(e: Throwable) {
                        Log.e("网课", e.message)
                    }

                    override fun onNext(result: BaseResult<YunJiWangKeBean, String>) {
                        view?.getDataYunJi(result.data)
                    }
                })
    }

    /**
     * Logs all three filters before the request. For example, firstType 1, secondType 2 and title
     * a log as firstType:1  secondType:2  title:a.
     */
    fun getSearchList(firstType: String, secondType: String, title: String) {
        Log.e("SearchList","firstType:"+firstType+"  secondType:"+secondType+"  title:"+title)
        RetrofitClient.create()
                .getSearchList(firstType, secondType, title)
                .subscribeOn(Schedulers.io())   //io线程作为请求
                .observeOn(AndroidSchedulers.mainThread())  //主线程作为回调
                .subscribe(object : Observer<BaseResult<MoreSearchBean, String>> {
                    // Uses the same log tag as the live-class request, so only timing separates
                    // the two in the log.
                    override fun onCompleted() {
                        Log.e("网课", "onCompleted")
                    }

                    override fun onError(e: Throwable) {
                        Log.e("网课", e.message)
                    }

                    override fun onNext(result: BaseResult<MoreSearchBean, String>) {
                        view?.getDataSearch(result.data)
                    }
                })
    }

    /**
     * Searches by second type and title only. It returns a ClassBean like getSchoolContentList,
     * but through getDataSearchs, so the view can tell it apart from the plain search result.
     */
    fun getcommercialSearch(secondType: String, title: String) {
        RetrofitClient.create()
                .getcommercialSearch(secondType, title)
                .subscribeOn(Schedulers.io())   //io线程作为请求
                .observeOn(AndroidSchedulers.mainThread())  //主线程作为回调
                .subscribe(object : Observer<BaseResult<ClassBean, String>> {
                    override fun onCompleted() {
                        Log.e("网课", "onCompleted")
                    }

                    override fun onError(e: Throwable) {
                        Log.e("网课", e.message)
                    }

                    override fun onNext(result: BaseResult<ClassBean, String>) {
                        view?.getDataSearchs(result.data)
                    }
                })
    }

}
