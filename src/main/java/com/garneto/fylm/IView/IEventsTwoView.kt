/*
 * One callback that delivers a single non-null EventsTwoBean to the implementing view.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.EventsTwoBean

interface IEventsTwoView : MvpView {

    fun getData(mData:EventsTwoBean)
}
