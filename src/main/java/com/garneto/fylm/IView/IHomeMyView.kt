/*
 * One callback that hands the implementing view a non-null UserInfoBean to show.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.UserInfoBean

interface IHomeMyView : MvpView {
    fun showUserInfo(userinfo: UserInfoBean)
}
