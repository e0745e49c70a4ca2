/*
 * Two callbacks: one for a single TeamBean and one for a list of TeamListBean.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.TeamBean
import com.garneto.fylm.bean.TeamListBean

import java.util.ArrayList

interface ITeamView : MvpView {
    fun onDatas(beans: TeamBean)
    fun onDataList(mList: ArrayList<TeamListBean>)
}
