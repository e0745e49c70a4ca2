/*
 * View contract that receives the loaded ownership list and the full result of an affiliation
 * update.
 */
package com.garneto.fylm.teams.view

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.teams.bean.OwnershipBeans

import java.util.ArrayList

interface OwnershipView:MvpView {
    fun getData(mData:ArrayList<OwnershipBeans>)
    fun putSend(mData:BaseResult<String,String>)
}
