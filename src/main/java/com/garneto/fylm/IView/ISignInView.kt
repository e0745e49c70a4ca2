/*
 * Callbacks for a UserInfoBean, a SignInBean list and a raw Double, where IBaiFenBiView uses a
 * PercentageBean instead.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.SignInBean
import com.garneto.fylm.bean.UserInfoBean

import java.util.ArrayList

interface ISignInView : MvpView {
    fun showBaiFenBi(baiFenBi:Double)
    fun showUserInfo(userinfo: UserInfoBean)
    fun onShowSignItemDatas(datas:ArrayList<SignInBean>)
}
