/*
 * Receives video details as either ClassBean.VideoListBean or CollegeVideoBean, plus two results
 * that may be null.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.ClassBean
import com.garneto.fylm.bean.CollegeVideoBean

interface ILivePlayBackView : MvpView {
    fun getDataBeans(bean: ClassBean.VideoListBean)
    fun getDataBean(bean: CollegeVideoBean)

    /**
     * 收藏
     */
    fun putShouCang(bean: BaseResult<String?, String?>?)

    /**
     * 取消收藏
     */
    fun putQuXaioShouCang(bean: BaseResult<String?, String?>?)
}
