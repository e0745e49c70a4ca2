/*
 * One callback that takes a non-null PercentageBean; this interface does not extend MvpView.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.bean.PercentageBean

interface IBaiFenBiView {
    fun showBaiFenBi(mData:PercentageBean)
}
