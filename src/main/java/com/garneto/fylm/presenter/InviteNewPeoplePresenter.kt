/*
 * Declares a presenter bound to InviteNewPeopleView that adds no members to MvpBasePresenter.
 */
package com.garneto.fylm.presenter

import com.garneto.fylm.IView.InviteNewPeopleView
import com.garneto.fylm.base.mvp.MvpBasePresenter

class InviteNewPeoplePresenter : MvpBasePresenter<InviteNewPeopleView>() {
}
