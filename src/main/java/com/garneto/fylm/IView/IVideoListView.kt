/*
 * One callback that hands the implementing view a list of nested ClassBean.ChildrenBean items.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.ClassBean

import java.util.ArrayList

interface IVideoListView : MvpView {
    fun getData(mData:ArrayList<ClassBean.ChildrenBean>)
}
