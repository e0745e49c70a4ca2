/*
 * One callback that receives a non-null UserInfoBean; this interface does not extend MvpView.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.bean.UserInfoBean

interface IUserInfoView{
    fun getData(mData:UserInfoBean)
}
