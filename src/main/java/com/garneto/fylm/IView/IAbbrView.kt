/*
 * One callback that hands the implementing view a list of AbbrBean items.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.AbbrBean

import java.util.ArrayList

interface IAbbrView:MvpView{
    fun getData(mData:ArrayList<AbbrBean>)
}
