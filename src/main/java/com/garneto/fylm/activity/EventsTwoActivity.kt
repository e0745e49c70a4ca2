/*
 * Shows a total reward amount and a paged list of reward detail rows, 10 per page, with
 * pull-to-refresh and load-more. counts holds the page last requested, and mLists collects rows
 * across pages. Refresh and onResume reset both and ask EventsTwoPresenter for page 1, and
 * load-more asks for the next page. getData sets the amount text from each reply and appends the
 * reply's list. The other buttons open InviteActivity or WebImageActivity with id "7", or show
 * rules and QR-code popups from PopupWindowUtils.
 */
package com.garneto.fylm.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.garneto.fylm.IView.IEventsTwoView
import com.garneto.fylm.R
import com.garneto.fylm.adapter.EventsTwoAdapter
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.bean.EventsTwoBean
import com.garneto.fylm.presenter.EventsTwoPresenter
import com.garneto.fylm.utils.PopupWindowUtils
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_events_two.*

class EventsTwoActivity : MvpBaseActivity<IEventsTwoView, EventsTwoPresenter>(), IEventsTwoView {
    override fun bindLayout(): Int {
        return R.layout.activity_events_two
    }

    override fun createPresenter(): EventsTwoPresenter {
        return EventsTwoPresenter()
    }

    override fun doBusiness() {

    }

    // Rows from all pages loaded since the last reset; getData appends to this list.
    private var mLists = arrayListOf<EventsTwoBean.DataBean>()
    // The page last requested; it is reset to 1 by refresh and onResume.
    private var counts = 1
    override fun initData(bundle: Bundle?) {

    }

    private var mAdapter: EventsTwoAdapter? = null
    override fun initView(savedInstanceState: Bundle?, view: View?) {
        tv_title.text = "拉新奖励明细"
        val linearLayoutManager = LinearLayoutManager(mActivity)
        rly_my_temas.layoutManager = linearLayoutManager
        // Nested scrolling is off, so the list does not scroll separately inside a scrolling
        // parent.
        rly_my_temas.isNestedScrollingEnabled = false
        mAdapter = EventsTwoAdapter(arrayListOf())
        rly_my_temas.adapter = mAdapter
        smart_layout.setRefreshHeader(ClassicsHeader(mActivity))
        smart_layout.setOnRefreshListener {
            // Clearing and resetting to page 1 makes the refreshed rows replace the old ones
            // instead of extending them.
            mLists.clear()
            counts = 1
            presenter.getEventsTwo("1", "10")
            // The header is closed as soon as the request is issued, not when getData runs.
            smart_layout.finishRefresh()
        }
        smart_layout.setRefreshFooter(com.scwang.smartrefresh.layout.footer.ClassicsFooter(mActivity))
        smart_layout.setOnLoadMoreListener {
            // For example, after page 1, load-more sets counts to 2 and requests "2" with size
            // "10".
            counts += 1
            presenter.getEventsTwo(counts.toString(), "10")
            smart_layout.finishLoadMore()
        }
        bnt_invite.setOnClickListener {
            var invite = Intent(mActivity, InviteActivity::class.java)
            startActivity(invite)
        }
        bnt_guize.setOnClickListener {
            PopupWindowUtils(mActivity).showGuiZe()

        }
        bnt_add_tuanzhang.setOnClickListener {
            PopupWindowUtils(mActivity).showWxQRCode("3", "0")

        }
        bnt_two.setOnClickListener {
            val intent = Intent()
            intent.setClass(mActivity, WebImageActivity::class.java)
            intent.putExtra("id", "7")
            mActivity.startActivity(intent)

        }

        img_back.setOnClickListener {
            finish()
        }
    }

    override fun onCompleted(type: Int) {

    }

    override fun onError(e: Throwable?, type: Int) {

    }

    override fun onResume() {
        super.onResume()
        // page 1 is fetched again, so drop what was loaded before
        mLists.clear()
        counts = 1
        presenter.getEventsTwo("1", "10")
    }

    override fun getData(mData: EventsTwoBean) {
        // The amount is rewritten from every reply, including load-more pages; for example, an
        // inviteMoney of 5 shows "￥5元".
        tv_events_two_price.text = "￥" + mData.inviteMoney + "元"
        // The !! throws a NullPointerException if the reply's list is null.
        mLists.addAll(mData.list!!)
        // A load-more that returns 0 rows after earlier rows keeps the list visible and shows no
        // toast. The toast and zanwu_layout appear only when nothing has loaded since the last
        // reset, and in that case the adapter is not updated.
        if (mLists.size > 0) {
            mAdapter!!.setDatas(mLists)
            zanwu_layout.visibility = View.GONE
        } else {
            Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show()
            zanwu_layout.visibility = View.VISIBLE
        }
    }

    override fun showProgress(type: Int) {


    }

    override fun onWidgetClick(view: View?) {

    }


}
