/*
 * Shows gold-coin exchange records from ExchangePresenter, with pull-to-refresh and load-more.
 * onResume and refresh clear mLists, set counts to 1 and request "1". Load-more raises counts and
 * requests that value. getData writes two totals into text views, appends the response list to
 * mLists, then either gives the list to the adapter or shows zanwu_layout.
 */
package com.garneto.fylm.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.garneto.fylm.IView.IExchangeView
import com.garneto.fylm.R
import com.garneto.fylm.adapter.ExchangeAdapter
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.bean.ExchangeBean
import com.garneto.fylm.presenter.ExchangePresenter
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_gold_coin_record.*

class GoldCoinRecordsActivity : MvpBaseActivity<IExchangeView, ExchangePresenter>(), IExchangeView {
    private var adapter: ExchangeAdapter? = null
    // Collects all records since the last reset; load-more does not clear it, so each batch
    // extends it.
    private var mLists = ArrayList<ExchangeBean.DataBean>()
    // Value sent as the first argument on load-more; after a reset and one load-more it is 2.
    private var counts = 1

    override fun putConversion(msg: String?) {

    }

    override fun getData(mData: ExchangeBean) {

        tv_bold.text = mData.nowGold
        tv_yi_bold.text = mData.sumConversionGold

        // The !! throws a NullPointerException when the response carries no list.
        mLists.addAll(mData.list!!)

        // When nothing has accumulated, setDatas is skipped, so this path does not update the
        // adapter.
        if (mLists.size > 0) {
            adapter!!.setDatas(mLists)
            zanwu_layout.visibility = View.GONE
        } else {
            zanwu_layout.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()

        mLists.clear()
        counts = 1
        presenter.getConversionGoldList("1", "10")

    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {

        tv_title.text = "金币明细"
        val manager = LinearLayoutManager(this)
        rly_bold.layoutManager = manager
        val mList: MutableList<ExchangeBean.DataBean> = arrayListOf()
        // The adapter gets its own empty list here; mLists reaches it only through setDatas.
        adapter = ExchangeAdapter(mList, mActivity)
        rly_bold.adapter = adapter

        img_back.setOnClickListener {
            finish()
        }

        smart_layout.setRefreshHeader(ClassicsHeader(mActivity))
        smart_layout.setRefreshFooter(ClassicsFooter(mActivity))
        smart_layout.setOnRefreshListener { refreshLayout ->
            mLists.clear()
            counts = 1
            // The literal "1" matches counts right after the reset above.
            presenter.getConversionGoldList("1", "10")
            smart_layout.finishRefresh()
        }
        smart_layout.setOnLoadMoreListener { refreshLayout ->
            counts += 1
            presenter.getConversionGoldList(counts.toString(), "10")
            smart_layout.finishLoadMore()
        }

    }

    override fun createPresenter(): ExchangePresenter {
        return ExchangePresenter(mActivity)
    }

    override fun doBusiness() {

    }

    override fun onWidgetClick(view: View?) {

    }

    override fun showProgress(type: Int) {

    }

    override fun onCompleted(type: Int) {

    }

    override fun onError(e: Throwable?, type: Int) {

    }

    override fun bindLayout(): Int {
        return R.layout.activity_gold_coin_record
    }
}
