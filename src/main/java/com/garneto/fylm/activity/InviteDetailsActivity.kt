/*
 * Shows three money values from the launching Intent above a list of InvitesBean entries, which
 * ManagePresenter.getlashinListEveryDay loads in numbered batches. It also hands frame_layou to
 * SigMobShowInsNativeUtils.showInstersAd. onResume and pull-to-refresh clear mList, reset mCounts
 * to 1 and request batch 1, while load-more raises mCounts and requests that batch. Results arrive
 * in getInviteList, which appends them, shows or hides zanwu_layout and passes the whole list to
 * the adapter.
 */
package com.garneto.fylm.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.garneto.fylm.IView.IManageView
import com.garneto.fylm.R
import com.garneto.fylm.adapter.IntviteItemAdapter
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.bean.CheckBean
import com.garneto.fylm.bean.InvitesBean
import com.garneto.fylm.bean.ManageBean
import com.garneto.fylm.bean.ProviderBean
import com.garneto.fylm.presenter.ManagePresenter
import com.garneto.fylm.utils.SigMobShowInsNativeUtils
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_invite_details.*

class InviteDetailsActivity :MvpBaseActivity<IManageView,ManagePresenter>(),IManageView {


    private var mAdapter:IntviteItemAdapter? = null
    // Collects invite rows since the last reset; it is cleared before every request for batch 1 to
    // avoid duplicate rows.
    private val mList = ArrayList<InvitesBean>()
    // Counter sent as the first argument of getlashinListEveryDay; after one load-more from a
    // fresh start it is 2.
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
        // getStringExtra returns null when the caller did not put the "moneySum", "moneyYesterday"
        // or "moneyMonth" extra.
        tv_my_price.text = intent.getStringExtra("moneySum")
        tv_zuo_my_price.text = intent.getStringExtra("moneyYesterday")
        tv_benyue_my_price.text = intent.getStringExtra("moneyMonth")

        var manager = LinearLayoutManager(mActivity)

        rly_check.layoutManager = manager

        rly_check.isNestedScrollingEnabled = false

        // The adapter starts empty and gets rows only through setDatas in getInviteList.
        mAdapter = IntviteItemAdapter(ArrayList<InvitesBean>())

        rly_check.adapter = mAdapter


        smart_layout.setRefreshHeader(ClassicsHeader(mActivity))
        smart_layout.setRefreshFooter(ClassicsFooter(mActivity))
        smart_layout.setOnRefreshListener { refreshLayout ->
            mList.clear()
            mCounts = 1
            presenter.getlashinListEveryDay(mCounts.toString(), "10")
            // The refresh header closes as soon as the request is sent, before any result arrives.
            smart_layout.finishRefresh()
        }
        smart_layout.setOnLoadMoreListener { refreshLayout ->
            mCounts += 1
            presenter.getlashinListEveryDay(mCounts.toString(), "10")
            smart_layout.finishLoadMore()
        }

        img_back.setOnClickListener { finish() }

        // This runs once while the view is set up, not on every onResume.
        SigMobShowInsNativeUtils.showInstersAd(mActivity,frame_layou)

    }

    override fun doBusiness() {
    }

    override fun onResume() {
        super.onResume()
        // The first page is requested again, so the list starts over
        mList.clear()
        mCounts = 1
        presenter.getlashinListEveryDay("1","10")
    }

    // This screen ignores ProviderBean results; only getInviteList feeds its list.
    override fun getLists(mData: ArrayList<ProviderBean>) {

    }

    override fun getData(mData: ManageBean) {

    }

    override fun initData(bundle: Bundle) {

    }

    override fun getInviteList(mData: ArrayList<InvitesBean>) {
        mList.addAll(mData)
        // The placeholder depends on the accumulated total, not on the size of this batch.
        zanwu_layout.visibility = if(mList.size>0) View.GONE else View.VISIBLE
        mAdapter!!.setDatas(mList)
    }

    override fun getCheck(mData: ArrayList<CheckBean>) {

    }

    override fun createPresenter(): ManagePresenter {
        return ManagePresenter()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_invite_details
    }
}
