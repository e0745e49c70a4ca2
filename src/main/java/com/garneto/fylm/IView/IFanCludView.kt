/*
 * Two callbacks: one for a list of TeamListBean entries and one for a FanCludBean.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.FanCludBean
import com.garneto.fylm.bean.TeamListBean

import java.util.ArrayList

interface IFanCludView : MvpView {
    fun onDataList(mList: ArrayList<TeamListBean>)
    fun getData(mData:FanCludBean)
}
