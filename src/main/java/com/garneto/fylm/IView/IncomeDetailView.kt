/*
 * One callback that hands the implementing view a whole IncomeDetailBean, not its DataBean list.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.IncomeDetailBean

interface IncomeDetailView : MvpView {
    fun onDatas(datas: IncomeDetailBean)
}
