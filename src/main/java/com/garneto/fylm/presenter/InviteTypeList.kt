/*
 * Callback that receives the InviteBean list delivered by InvitessPresenter.getInviteList.
 */
package com.garneto.fylm.presenter

import com.garneto.fylm.bean.InviteBean
import java.util.ArrayList

interface InviteTypeList {
    fun onDataList(mList: ArrayList<InviteBean>)
}
