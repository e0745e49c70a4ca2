/*
 * Seven callbacks let one implementing view receive CollegesBean, MoreSearchBean, ClassBean, the
 * nested lists of ClassBean and YunJiWangKeBean results.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.ClassBean
import com.garneto.fylm.bean.CollegesBean
import com.garneto.fylm.bean.MoreSearchBean
import com.garneto.fylm.bean.YunJiWangKeBean

import java.util.ArrayList

interface ICollegesView : MvpView {
    fun getData(mData:CollegesBean)
    fun getDataSearch(mData:MoreSearchBean)
    fun getDataSearchs(mData:ClassBean)
    /**
     * This takes only the nested video list, while getDataFuYe takes the whole ClassBean.
     */
    fun getDataFuYes(mData:ArrayList<ClassBean.VideoListBean>)
    fun getDataFuYe(mData:ClassBean)
    fun getDataTuWen(mData:ArrayList<ClassBean.ArticleListBean>)
    fun getDataYunJi(mData:YunJiWangKeBean)
}
