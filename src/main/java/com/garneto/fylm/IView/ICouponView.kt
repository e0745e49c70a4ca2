/*
 * Two list callbacks, one for each coupon bean type, plus a callback for a result message.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.CouponsBean
import com.garneto.fylm.bean.ExchangeCouponBeans

import java.util.ArrayList

interface ICouponView :MvpView{
    fun getExchangeCouponList(mList: ArrayList<ExchangeCouponBeans>)
    fun getData(mData:ArrayList<CouponsBean>)
    /**
     * 兑换优惠券
     */
    fun putDuiHuanCoupon(msg: String?)
}
