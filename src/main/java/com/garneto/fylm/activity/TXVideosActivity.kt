/*
 * Hosts the activity_tx_video layout under the shared MVP base with a CollectPresenter, but adds
 * no behavior of its own. The setup, lifecycle, click and presenter callbacks are all empty
 * overrides, so data passed to getData is never shown and the screen displays only what the layout
 * itself defines.
 */
package com.garneto.fylm.activity

import android.os.Bundle
import android.view.View
import com.garneto.fylm.IView.ICollectView
import com.garneto.fylm.R
import com.garneto.fylm.adapter.CloudCourseAdapter
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.bean.YunJiWangKeBean
import com.garneto.fylm.presenter.CollectPresenter

class TXVideosActivity : MvpBaseActivity<ICollectView, CollectPresenter>(),
    ICollectView {
    private var cloudCourseAdapter: CloudCourseAdapter? = null
    override fun bindLayout() = R.layout.activity_tx_video
    override fun initView(savedInstanceState: Bundle?, view: View?) {

    }
    override fun onError(e: Throwable, type: Int) {
    }

    override fun onCompleted(type: Int) {
    }

    override fun showProgress(type: Int) {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun createPresenter(): CollectPresenter {
       return CollectPresenter()
    }

    override fun getData(mData: java.util.ArrayList<YunJiWangKeBean.SchoolLive>) {
    }

    override fun initData(bundle: Bundle) {
    }

    override fun onWidgetClick(view: View?) {
    }

    override fun doBusiness() {
    }


}
