/*
 * One callback that hands the implementing view a list of LiveListBean items.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.LiveListBean

import java.util.ArrayList

interface  ILiveListView: MvpView {
    fun getData(mData:ArrayList<LiveListBean>)
}
