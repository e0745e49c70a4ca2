/*
 * Shows three money totals taken from the intent, plus a paged list of check records with
 * pull-to-refresh and load-more. Paging state lives in mCounts, the current page, and mList, all
 * rows loaded so far. Refresh, load-more and onResume change that state and ask ManagePresenter
 * for a page of 10. getCheck then appends each result and hands the whole list to the adapter. The
 * other callbacks from the shared view interface are left empty here.
 */
package com.garneto.fylm.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.garneto.fylm.IView.IManageView
import com.garneto.fylm.R
import com.garneto.fylm.adapter.CheckAdapter
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.bean.CheckBean
import com.garneto.fylm.bean.InvitesBean
import com.garneto.fylm.bean.ManageBean
import com.garneto.fylm.bean.ProviderBean
import com.garneto.fylm.presenter.ManagePresenter
import com.garneto.fylm.utils.SigMobShowInsNativeUtils
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_split_the_bill.*

class SplitTheBillActivity : MvpBaseActivity<IManageView, ManagePresenter>(), IManageView {

    // Page numbers start at 1, so after a refresh and two load-mores pages 1, 2 and 3 have been
    // requested and mList can hold up to 30 rows.
    private var mCounts = 1
    private var mList: java.util.ArrayList<CheckBean> = ArrayList()
    private var mAdapter: CheckAdapter? = null

    override fun initView(savedInstanceState: Bundle?, view: View?) {

        tv_my_price.text = intent.getStringExtra("moneySum")
        tv_zuo_my_price.text = intent.getStringExtra("moneyYesterday")
        tv_benyue_my_price.text = intent.getStringExtra("moneyMonth")

        val linearLayoutManager = LinearLayoutManager(mActivity)
        rly_check.layoutManager = linearLayoutManager
        rly_check.isNestedScrollingEnabled = false

        mAdapter = CheckAdapter(mutableListOf())
        rly_check.adapter = mAdapter

        //设置 Header 为 经典风格
        smart_layout.setRefreshHeader(ClassicsHeader(mActivity))
        //设置 Footer 为 经典风格
        smart_layout.setRefreshFooter(ClassicsFooter(mActivity))

        smart_layout.setOnRefreshListener {
            mList.clear()
            mCounts = 1
            presenter.getCheckList(mCounts.toString(), "10")
            // The refresh indicator closes as soon as the request is sent, not when getCheck
            // receives the data.
            smart_layout.finishRefresh()
        }

        smart_layout.setOnLoadMoreListener {
            mCounts++
            presenter.getCheckList(mCounts.toString(), "10")
            smart_layout.finishLoadMore()
        }
        SigMobShowInsNativeUtils.showInstersAd(mActivity,frame_layou)
        img_back.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Paging resets every time the screen is shown, so coming back starts again from page one
        // instead of adding to the rows already loaded.
        mList.clear()
        mCounts = 1
        presenter.getCheckList("1", "10")
    }

    override fun getData(mData: ManageBean) {

    }

    override fun getLists(mData: java.util.ArrayList<ProviderBean>) {
    }

    override fun getInviteList(mData: java.util.ArrayList<InvitesBean>) {
    }

    override fun getCheck(mData: java.util.ArrayList<CheckBean>) {
        mList.addAll(mData)
        // The empty-state layout shows only when no page loaded so far has returned any rows.
        zanwu_layout.visibility = if (mList.size > 0) View.GONE else View.VISIBLE
        mAdapter!!.setDatas(mList)
    }

    override fun onWidgetClick(view: View?) {
    }

    override fun createPresenter(): ManagePresenter {
        return ManagePresenter()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_split_the_bill
    }

    override fun doBusiness() {

    }

    override fun initData(bundle: Bundle) {
    }

    override fun showProgress(type: Int) {
    }

    override fun onCompleted(type: Int) {
    }

    override fun onError(e: Throwable, type: Int) {
    }
}
