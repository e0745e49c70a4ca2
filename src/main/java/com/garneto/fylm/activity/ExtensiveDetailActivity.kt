/*
 * Shows a scrollable list of ProviderBean entries that ManagePresenter delivers in numbered
 * batches. onResume and pull-to-refresh clear mList, reset mCounts to 1 and request the first
 * batch. Load-more raises mCounts by one and requests that batch. Each result reaches getLists,
 * which appends it to mList, shows or hides zanwu_layout and gives the whole list to the adapter,
 * while the other IManageView callbacks do nothing here.
 */
package com.garneto.fylm.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.garneto.fylm.IView.IManageView
import com.garneto.fylm.R
import com.garneto.fylm.adapter.ExtensiveAdapter
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.bean.CheckBean
import com.garneto.fylm.bean.InvitesBean
import com.garneto.fylm.bean.ManageBean
import com.garneto.fylm.bean.ProviderBean
import com.garneto.fylm.presenter.ManagePresenter
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_extensive_detail.*

class ExtensiveDetailActivity :MvpBaseActivity<IManageView,ManagePresenter>(),IManageView {

    private var mAdapter:ExtensiveAdapter? = null
    // Holds every batch received since the last reset; it is cleared before each request for batch
    // 1, so a reload does not append a second copy of earlier rows.
    private val mList = ArrayList<ProviderBean>()
    // Counter sent as the first argument of getProviderDataDetail; starting from 1, two load-more
    // gestures make it 3.
    private var mCounts :Int = 1

    override fun showProgress(type: Int) {

    }

    override fun onCompleted(type: Int) {

    }

    override fun onError(e: Throwable, type: Int) {

    }

    override fun onWidgetClick(view: View?) {

    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {

        var manager = LinearLayoutManager(mActivity)

        rly_detail.layoutManager = manager

        rly_detail.isNestedScrollingEnabled = false

        // The adapter starts empty; rows reach it only through setDatas in getLists.
        mAdapter = ExtensiveAdapter(ArrayList<ProviderBean>())

        rly_detail.adapter = mAdapter


        smart_layout.setRefreshHeader(ClassicsHeader(mActivity))
        smart_layout.setRefreshFooter(ClassicsFooter(mActivity))
        smart_layout.setOnRefreshListener { refreshLayout ->
            mList.clear()
            mCounts = 1
            presenter.getProviderDataDetail(mCounts.toString(), "10")
            // finishRefresh runs right after the request is sent, so the header closes without
            // waiting for getLists.
            smart_layout.finishRefresh()
        }
        smart_layout.setOnLoadMoreListener { refreshLayout ->
                mCounts += 1
                presenter.getProviderDataDetail(mCounts.toString(), "10")
                smart_layout.finishLoadMore()
        }

    }

    override fun doBusiness() {
    }

    override fun onResume() {
        super.onResume()
        // The first page is requested again, so the list starts over
        mList.clear()
        mCounts = 1
        presenter.getProviderDataDetail("1","10")
    }

    override fun getLists(mData: ArrayList<ProviderBean>) {
        mList.addAll(mData)
        // The check uses the accumulated size, so an empty later batch leaves the placeholder
        // hidden when earlier batches had rows.
        zanwu_layout.visibility = if(mList.size>0) View.GONE else View.VISIBLE
        // The !! needs initView to have created the adapter before any result arrives.
        mAdapter!!.setDatas(mList)
    }

    override fun getData(mData: ManageBean) {

    }

    override fun getCheck(mData: ArrayList<CheckBean>) {

    }

    override fun getInviteList(mData: ArrayList<InvitesBean>) {

    }

    override fun initData(bundle: Bundle) {

    }

    override fun createPresenter(): ManagePresenter {
        return ManagePresenter()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_extensive_detail
    }
}
