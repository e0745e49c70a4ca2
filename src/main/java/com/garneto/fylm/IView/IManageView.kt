/*
 * Four callbacks give the implementing view CheckBean, ProviderBean and InvitesBean lists, plus a
 * single ManageBean, each through its own method.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.CheckBean
import com.garneto.fylm.bean.InvitesBean
import com.garneto.fylm.bean.ManageBean
import com.garneto.fylm.bean.ProviderBean

import java.util.ArrayList

interface IManageView : MvpView {
    fun getCheck(mData:ArrayList<CheckBean>)
    fun getData(mData: ManageBean)
    fun getLists(mData: ArrayList<ProviderBean>)
    fun getInviteList(mData: ArrayList<InvitesBean>)
}
