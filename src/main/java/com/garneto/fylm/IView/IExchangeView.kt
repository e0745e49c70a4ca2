/*
 * Delivers an ExchangeBean and, through a separate callback, a result message that may be null.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.ExchangeBean

interface IExchangeView:MvpView{
    fun getData(mData:ExchangeBean)
    /**
     * 兑换卡密
     */
    fun putConversion(msg: String?)
}
