/*
 * Callback that receives the string list delivered by InvitessPresenter.getOneTypeList.
 */
package com.garneto.fylm.presenter

import java.util.ArrayList

interface InviteType {
    fun onDataOneList(mList: ArrayList<String>)
}
