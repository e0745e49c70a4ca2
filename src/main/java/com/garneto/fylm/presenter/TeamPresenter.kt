/*
 * Binds an ITeamView presenter to a context and defines no requests or behavior of its own.
 */
package com.garneto.fylm.presenter

import android.content.Context
import com.garneto.fylm.IView.ITeamView
import com.garneto.fylm.base.mvp.MvpBasePresenter

class TeamPresenter(private val context: Context) :  MvpBasePresenter<ITeamView>() {



}
