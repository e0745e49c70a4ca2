/*
 * Shows a paged list of income detail rows, 10 per page, with pull-to-refresh and load-more.
 * counts holds the page last requested, and mLists collects rows across pages. Refresh and
 * onResume clear both and ask EstimatedPesenter for page 1. Load-more increments counts and asks
 * for the next page. getData appends each reply to mLists and hands the whole list to the adapter.
 */
package com.garneto.fylm.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.garneto.fylm.IView.IEstimatedView
import com.garneto.fylm.R
import com.garneto.fylm.adapter.IncomeDetailAdapter
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.bean.IncomeDetailBean
import com.garneto.fylm.presenter.EstimatedPesenter
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_estimated_detail.*

class EstimatedDetailsActivity : MvpBaseActivity<IEstimatedView, EstimatedPesenter>(), IEstimatedView {
    override fun bindLayout(): Int {
        return R.layout.activity_estimated_detail
    }

    override fun createPresenter(): EstimatedPesenter {
        return EstimatedPesenter()
    }

    override fun doBusiness() {


    }

    override fun initData(bundle: Bundle) {


    }

    // Created in initView and null before that; getData uses it with !!.
    private var adapter: IncomeDetailAdapter? = null


    // Rows from every page loaded since the last reset; getData appends to this list rather than
    // replacing it.
    private var mLists = arrayListOf<IncomeDetailBean.DataBean>()
    override fun initView(savedInstanceState: Bundle?, view: View?) {
        val manager = LinearLayoutManager(this)
        rly_estimated.layoutManager = manager

        adapter = IncomeDetailAdapter(arrayListOf())
        rly_estimated.adapter = adapter

        smart_layout.setRefreshHeader(ClassicsHeader(mActivity))
        smart_layout.setRefreshFooter(ClassicsFooter(mActivity))

        smart_layout.setOnRefreshListener {
            // Clearing before asking for page 1 keeps the refreshed rows from being appended after
            // the old ones.
            mLists.clear()
            counts = 1
            presenter.getEstimatedList((counts).toString(), "10")
            // This is called right after the request is issued, so the header closes without
            // waiting for getData.
            smart_layout.finishRefresh()
        }
        smart_layout.setOnLoadMoreListener {
            // For example, after the first page, load-more sets counts to 2 and requests page "2"
            // with size "10".
            counts += 1
            presenter.getEstimatedList((counts).toString(), "10")
            smart_layout.finishLoadMore()
        }


        img_back.setOnClickListener {
            finish()
        }
        tv_title.text = "预估收益"
    }

    override fun onCompleted(type: Int) {

    }

    override fun onError(e: Throwable, type: Int) {

    }

    override fun onResume() {
        super.onResume()
        // Page 1 is fetched again, so earlier rows are dropped to avoid duplicates and paging
        // starts over.
        mLists.clear()
        counts = 1
        presenter.getEstimatedList( "1", "10")


    }

    // The page number last requested, starting at 1; it is sent to the presenter as a string.
    private var counts = 1

    override fun getData(datas: ArrayList<IncomeDetailBean.DataBean>) {

        mLists.addAll(datas)
        // For example, a first page of 10 rows makes mLists 10 and shows the list. A later
        // load-more with 0 rows leaves 10, so the list stays. zanwu_layout appears only when
        // nothing has loaded since the last reset, and the adapter is only handed data when at
        // least one row exists.
        if (mLists.size > 0) {
            adapter!!.setDatas(mLists)
            zanwu_layout.visibility = View.GONE
        } else {

            zanwu_layout.visibility = View.VISIBLE
        }
    }

    override fun showProgress(type: Int) {

    }

    override fun onWidgetClick(view: View?) {
    }
}
