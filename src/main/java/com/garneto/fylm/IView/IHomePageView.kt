/*
 * Callbacks for HomePageListBean lists or a single item, for a HomeBnnerBean and for a result
 * object.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.HomeBnnerBean
import com.garneto.fylm.bean.HomePageListBean

import java.util.ArrayList

interface IHomePageView : MvpView {
    fun onDatas(datas: ArrayList<HomePageListBean>)
    fun onDesc(datas: HomePageListBean)
    fun getHomeBanner(beans: HomeBnnerBean)
    fun onNewDatas(datas: ArrayList<HomePageListBean>)
    /**
     * 点赞
     */
    fun putClikeData(beans: BaseResult<String?, String?>?)
}
