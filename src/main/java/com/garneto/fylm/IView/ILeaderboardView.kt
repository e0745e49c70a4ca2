/*
 * One callback that delivers a single non-null LeaderboardsBean to the implementing view.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.LeaderboardsBean

interface ILeaderboardView:MvpView{
    fun getData(mData:LeaderboardsBean)
}
