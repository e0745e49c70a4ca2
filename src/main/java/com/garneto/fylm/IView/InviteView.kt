/*
 * Two callbacks: one for a list of InviteBean and one for a list of Strings.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.InviteBean

import java.util.ArrayList

interface InviteView : MvpView {

    fun onDataList(mList: ArrayList<InviteBean>)
    fun onDataOneList(mList: ArrayList<String>)
}
