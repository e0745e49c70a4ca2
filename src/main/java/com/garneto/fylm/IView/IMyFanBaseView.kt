/*
 * One callback that hands the implementing view a list of TeamListBean entries.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.TeamListBean

import java.util.ArrayList

interface IMyFanBaseView:MvpView{
    fun getData(mData:ArrayList<TeamListBean>)
}
