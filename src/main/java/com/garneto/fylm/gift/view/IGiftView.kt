/*
 * Receives on the main thread the results GiftPresenter loads: the product data and a page of
 * orders.
 */
package com.garneto.fylm.gift.view

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.gift.bean.GiftBeans
import com.garneto.fylm.gift.bean.MyOrderBeans

import java.util.ArrayList

interface IGiftView : MvpView {

    fun getData(mData: GiftBeans)
    fun getOrderList(mData: ArrayList<MyOrderBeans>)
}
