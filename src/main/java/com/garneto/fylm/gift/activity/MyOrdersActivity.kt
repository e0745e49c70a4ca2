/*
 * Shows the user's point orders in a paged list with pull-to-refresh and load-more. Pages of ten
 * are requested from GiftPresenter, and each answer arrives in getOrderList. That method appends
 * the page to mList and hands the whole list to the adapter. page and mList are shared state:
 * refresh clears mList and resets page to 1, while load-more increments page before requesting it.
 */
package com.garneto.fylm.gift.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.garneto.fylm.R
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.gift.adapter.OrdersAdapter
import com.garneto.fylm.gift.bean.GiftBeans
import com.garneto.fylm.gift.bean.MyOrderBeans
import com.garneto.fylm.gift.presenter.GiftPresenter
import com.garneto.fylm.gift.view.IGiftView
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_my_order.*

/**
 * description：我的订单
 */
class MyOrdersActivity : MvpBaseActivity<IGiftView, GiftPresenter>(), IGiftView {
    private var orderAdapter: OrdersAdapter? = null

    // Holds every page received since the last refresh; the adapter is given this whole list
    // rather than the single new page.
    private var mList= ArrayList<MyOrderBeans>()
    private  var page=1
    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // Requests page 1 with a page size of 10, which is why page starts at 1.
        presenter.getIntegralOrdersList("1","10")
        gift_rly.layoutManager = LinearLayoutManager(this)
        val mDataHost = ArrayList<MyOrderBeans>()
        orderAdapter = OrdersAdapter(mDataHost, mActivity)
        gift_rly.adapter = orderAdapter
        smart_layout.setRefreshHeader(ClassicsHeader(mActivity));
        smart_layout.setRefreshFooter(ClassicsFooter(mActivity));
        smart_layout.setOnRefreshListener(OnRefreshListener {
                // Clearing before the request keeps a fresh page 1 from being appended after the
                // old pages.
                mList.clear()
                page = 1
                presenter.getIntegralOrdersList("1","10")
            smart_layout.finishRefresh()
        })
        smart_layout.setOnLoadMoreListener {
                // Example: after the first page, page becomes 2, so page "2" is requested.
                page += 1
                presenter.getIntegralOrdersList(page.toString(),"10")
            smart_layout.finishLoadMore()//传入false表示刷新失败
        }
        img_back.setOnClickListener {
            finish()
        }
    }

    override fun bindLayout(): Int {
       return R.layout.activity_my_order
    }

    override fun createPresenter(): GiftPresenter {
        return GiftPresenter()
    }

    override fun getOrderList(mData: ArrayList<MyOrderBeans>) {
        // Because pages are appended, an empty later page still leaves earlier orders visible. The
        // empty layout appears only when nothing has arrived since the last refresh. Example: a
        // page of 10 orders followed by a page of 0 keeps 10 rows and keeps the empty layout
        // hidden.
        mList.addAll(mData)
        if (mList.size > 0) {
            orderAdapter!!.setDatas(mList)
            layout_zanwu_top.visibility = View.GONE
        } else {
            layout_zanwu_top.visibility = View.VISIBLE
        }
    }

    override fun showProgress(type: Int) {
    }

    override fun onCompleted(type: Int) {
    }

    override fun onError(e: Throwable?, type: Int) {
    }

    override fun doBusiness() {
    }

    override fun onWidgetClick(view: View?) {

    }

    override fun getData(mData: GiftBeans) {

    }
}
