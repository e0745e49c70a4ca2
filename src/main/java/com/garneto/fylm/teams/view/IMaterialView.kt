/*
 * View contract through which a presenter hands over a loaded material list.
 */
package com.garneto.fylm.teams.view

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.MateriaBean

import java.util.ArrayList

interface IMaterialView : MvpView {
    fun getData(mData:ArrayList<MateriaBean>)
}
