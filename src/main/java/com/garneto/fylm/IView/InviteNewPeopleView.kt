/*
 * Declares no members of its own and only extends MvpView.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView

interface InviteNewPeopleView : MvpView
