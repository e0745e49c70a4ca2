/*
 * One callback that hands the implementing view a single, non-null ClassBean.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.ClassBean

interface IClassView : MvpView {
    fun getData(mData:ClassBean)
}
