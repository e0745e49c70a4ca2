/*
 * One callback that receives a non-null ClazzBean; unlike IClassView, it does not extend MvpView.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.bean.ClazzBean

interface IClazzView {
    fun getData(mData:ClazzBean)
}
