/*
 * One callback that passes the implementing view a plain, non-null String.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView

interface INewPeoperView:MvpView{
    fun getData(mData:String)
}
