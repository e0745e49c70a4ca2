/*
 * One callback with no parameters, so no data reaches the view through it.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView

interface IUserView:MvpView{
    fun onLoginSuccess()
}
