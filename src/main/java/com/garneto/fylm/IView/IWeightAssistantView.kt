/*
 * Three callbacks: lists of BrowserAppListBean and ActivationCodeBean entries and a single
 * InfoBean, each delivered through its own method.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.ActivationCodeBean
import com.garneto.fylm.bean.BrowserAppListBean
import com.garneto.fylm.bean.InfoBean

import java.util.ArrayList

interface IWeightAssistantView : MvpView {
    fun getBrowserList(mList: ArrayList<BrowserAppListBean>)
    fun getActivationCode(mList: ArrayList<ActivationCodeBean>)
    fun getInfo(mData:InfoBean)
}
