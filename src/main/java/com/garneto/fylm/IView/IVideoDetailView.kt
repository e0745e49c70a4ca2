/*
 * One callback that receives a single ClassBean.ChildrenBean; this interface does not extend
 * MvpView.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.bean.ClassBean

interface IVideoDetailView {
    fun getData(mData:ClassBean.ChildrenBean)
}
