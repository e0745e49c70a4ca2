/*
 * Shows a scrollable list of live entries that the presenter supplies. initView wires the back
 * button and gives the RecyclerView a vertical LinearLayoutManager and an adapter that starts
 * empty. Each onResume asks the presenter for the list, and the presenter's getData callback
 * pushes the rows into the adapter and toggles an empty-state layout.
 */
package com.garneto.fylm.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garneto.fylm.IView.ILiveListView
import com.garneto.fylm.R
import com.garneto.fylm.adapter.LiveListAdapter
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.bean.LiveListBean
import com.garneto.fylm.presenter.LiveListPresenter

/**
 * 直播广场
 */
class LiveListActivity : MvpBaseActivity<ILiveListView?, LiveListPresenter?>(), ILiveListView {
    //适配器
    private var liveListAdapter: LiveListAdapter? = null

    override fun bindLayout(): Int {
        return R.layout.activity_live_list
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        //返回
        findViewById<ImageView>(R.id.bnt_back).setOnClickListener { finish() }

        //设置rl
        val manager = LinearLayoutManager(mActivity)
        findViewById<RecyclerView>(R.id.rly_live).layoutManager = manager

        //设置适配器
        liveListAdapter = LiveListAdapter(ArrayList(), mActivity)
        findViewById<RecyclerView>(R.id.rly_live).adapter = liveListAdapter
    }

    override fun doBusiness() {}

    override fun createPresenter(): LiveListPresenter {
        return LiveListPresenter()
    }

    override fun getData(mData: ArrayList<LiveListBean>) {
        // The !! depends on initView having created the adapter before the presenter delivers
        // data.
        liveListAdapter!!.setDatas(mData)
        // The placeholder shows only when nothing came back: a size of 0 gives VISIBLE, and a size
        // of 3 gives GONE.
        findViewById<LinearLayout>(R.id.ke_zanwu_layout).setVisibility(if(mData.size<=0)View.VISIBLE else View.GONE)
    }

    override fun onResume() {
        super.onResume()
        // The list is fetched again every time the screen returns to the foreground, and the call
        // is skipped when presenter is null.
        presenter?.getLiveList()
    }

    override fun onWidgetClick(view: View?) {}

    override fun showProgress(type: Int) {}

    override fun onCompleted(type: Int) {}

    override fun onError(e: Throwable, type: Int) {}

    override fun initData(bundle: Bundle) {}

}
