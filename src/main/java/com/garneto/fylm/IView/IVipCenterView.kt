/*
 * Receives a LevelVipBean and, separately, a BaseResp from the Tencent WeChat OpenSDK.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.LevelVipBean
import com.tencent.mm.opensdk.modelbase.BaseResp

interface IVipCenterView : MvpView {
    fun onShowPageaData(bean: LevelVipBean)
    fun onEorrPay(baseResp: BaseResp)
}
