/*
 * One callback that passes the implementing view a list of nested IncomeDetailBean.DataBean rows.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.IncomeDetailBean

import java.util.ArrayList

interface IEstimatedView : MvpView {
    fun getData(datas: ArrayList<IncomeDetailBean.DataBean>)
}
