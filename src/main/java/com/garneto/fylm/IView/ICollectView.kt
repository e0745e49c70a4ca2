/*
 * One callback that gives the implementing view a list of nested YunJiWangKeBean.SchoolLive
 * entries.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.YunJiWangKeBean

import java.util.ArrayList

interface ICollectView:MvpView{
    fun getData(mData:ArrayList<YunJiWangKeBean.SchoolLive>)
}
