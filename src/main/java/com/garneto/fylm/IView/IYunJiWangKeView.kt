/*
 * One callback that delivers a whole YunJiWangKeBean, not just its SchoolLive list.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.YunJiWangKeBean

interface IYunJiWangKeView:MvpView{
    fun getData(mData: YunJiWangKeBean)
}
