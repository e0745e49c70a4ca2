/*
 * Takes an UpdateBean through one callback and receives a no-argument call to openBindPhone.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.UpdateBean

interface IMainView : MvpView {
    fun getUpdate(updateBean: UpdateBean)

    fun openBindPhone()
}
