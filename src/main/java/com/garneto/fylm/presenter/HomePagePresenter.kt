/*
 * Fetches the home banner and one article's details through RetrofitClient and forwards each
 * result's data to IHomePageView. Each call subscribes on the io scheduler and observes on the
 * main thread. Both calls are independent and can run in any order. Completion and errors are only
 * logged, and only onNext reaches the view.
 */
package com.garneto.fylm.presenter

import android.content.Context
import android.util.Log
import com.garneto.fylm.IView.IHomePageView
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.HomeBnnerBean
import com.garneto.fylm.bean.HomePageListBean
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class HomePagePresenter(private val context: Context):MvpBasePresenter<IHomePageView>() {
    fun getHomeBanner(){
        RetrofitClient.create().getHomeBanner().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            object :Observer<BaseResult<HomeBnnerBean,String>>{
                override fun onCompleted() {
                    Log.e("retrof：","=========================onCompleted")
                }

                override fun onError(e: Throwable) {
                    Log.e("retrof：","=========================onError======"+e.message)
                }

                override fun onNext(result: BaseResult<HomeBnnerBean, String>) {
                    // The banner bean is handed over whole. The view reads any fields it needs
                    // from it.
                    getView()?.getHomeBanner(result.data)
                }

            }

        )
    }
    /**
     * articleId is logged and then passed unchanged to getSchoolDesc. The result comes back as a
     * HomePageListBean through the view's onDesc.
     */
    fun getDesc(articleId:String){
        Log.e("详情：",articleId)
        RetrofitClient.create().getSchoolDesc(articleId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object:Observer<BaseResult<HomePageListBean,String>>{
            override fun onCompleted() {
                Log.e("点赞：","==========onCompleted============")
            }

            override fun onError(e: Throwable?) {
                Log.e("点赞：","==========onError============"+e)
            }

            // This observer declares nullable parameters, so t?.let forwards data only when a
            // result object is present. The log line after it runs in either case.
            override fun onNext(t: BaseResult<HomePageListBean, String>?) {
                t?.let { getView()?.onDesc(it.data) }
                Log.e("点赞：","==========onNext============")
            }

        })
    }
}
