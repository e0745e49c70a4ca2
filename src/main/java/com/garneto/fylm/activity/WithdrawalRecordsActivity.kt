/*
 * Shows a paged list of balance records, fetched through the presenter and updated by
 * pull-to-refresh and load-more gestures. Each result that reaches getData is appended to mLists,
 * and the whole list is then handed to the adapter. onResume and the refresh gesture clear mLists
 * and reset counts to 1 before asking for page 1 again. Pages are always requested 10 at a time,
 * with the page number sent as a string.
 */
package com.garneto.fylm.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garneto.fylm.IView.IWithdrawalRecordView
import com.garneto.fylm.R
import com.garneto.fylm.adapter.WithdrawalRecordAdapter
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.bean.WithdrawalRecordBean
import com.garneto.fylm.presenter.WithdrawalRecordPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class WithdrawalRecordsActivity :
    MvpBaseActivity<IWithdrawalRecordView, WithdrawalRecordPresenter>(), IWithdrawalRecordView {
    /**
     * Holds every page received since the last reset. The adapter gets this same list on each
     * update.
     */
    private val mLists = ArrayList<WithdrawalRecordBean.DataBean>()
    private lateinit var adapter: WithdrawalRecordAdapter
    /**
     * Holds the page number of the latest request. It starts at 1, and onResume and refresh reset
     * it together with mLists.
     */
    private var counts = 1
    override fun initView(savedInstanceState: Bundle?, view: View?) {
        findViewById<TextView>(R.id.tv_title).text = "余额明细"
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        var manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rly_record).layoutManager = manager
        adapter = WithdrawalRecordAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rly_record).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.smart_layout).setRefreshHeader(ClassicsHeader(mActivity))
        findViewById<SmartRefreshLayout>(R.id.smart_layout).setRefreshFooter(ClassicsFooter(mActivity))
        // finishRefresh is called right after the request is issued, not when its data arrives.
        findViewById<SmartRefreshLayout>(R.id.smart_layout).setOnRefreshListener {
            mLists.clear()
            counts = 1
            presenter.getBalanceDetail("1", "10")
            findViewById<SmartRefreshLayout>(R.id.smart_layout).finishRefresh()
        }
        findViewById<SmartRefreshLayout>(R.id.smart_layout).setOnLoadMoreListener {
            // For example, after page 1 counts becomes 2 and the request is ("2", "10"). counts
            // still rises if that page comes back empty.
            counts++
            presenter.getBalanceDetail("" + counts, "10")
            findViewById<SmartRefreshLayout>(R.id.smart_layout).finishLoadMore()
        }


    }

    /**
     * Runs each time the screen returns to the foreground, including its first showing, so the
     * list is always reloaded from page 1.
     */
    override fun onResume() {
        super.onResume()
        mLists.clear()
        counts = 1
        presenter.getBalanceDetail("1", "10")
    }

    override fun getData(mData: WithdrawalRecordBean) {
        mLists.addAll(mData.list!!)
        // An empty first page also reaches the adapter, so rows from before the reset go.
        adapter.setDatas(mLists)
    }

    override fun onWidgetClick(view: View?) {
    }

    override fun initData(bundle: Bundle) {
    }

    override fun showProgress(type: Int) {
    }

    override fun doBusiness() {
    }

    override fun onError(e: Throwable, type: Int) {
    }

    override fun onCompleted(type: Int) {
    }

    override fun createPresenter(): WithdrawalRecordPresenter {
        return WithdrawalRecordPresenter()

    }

    override fun bindLayout(): Int {
        return R.layout.activity_withdrawal_record

    }
}
