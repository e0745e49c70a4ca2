/*
 * One callback that delivers a single AdvertisingListBean to the implementing view.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.AdvertisingListBean

interface IAdvertisingView:MvpView{
     fun getData(mData:AdvertisingListBean)
}
