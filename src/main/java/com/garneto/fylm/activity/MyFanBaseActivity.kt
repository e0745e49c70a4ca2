/*
 * Shows a paged, searchable list of teams in a RecyclerView inside a pull-to-refresh layout.
 * Resume, pull-down and each search-text change clear the rows, reset the page counter to 1 and
 * ask the presenter for page 1 of 10. Load-more raises the counter and asks for the next page with
 * the current search text. The presenter returns rows through getData, which adds them to mLists,
 * passes them to the adapter and switches the empty-state view. Because getData appends, mLists
 * must be cleared before every first-page request.
 */
package com.garneto.fylm.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.garneto.fylm.IView.IMyFanBaseView
import com.garneto.fylm.R
import com.garneto.fylm.adapter.TeamsAdapter
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.bean.TeamListBean
import com.garneto.fylm.presenter.MyFanBasePresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_my_fan_base.*

class MyFanBaseActivity : MvpBaseActivity<IMyFanBaseView, MyFanBasePresenter>(),
    IMyFanBaseView {
    // Created in initView; getData dereferences it with !!, so getData must not run before
    // initView.
    private var mAdapter: TeamsAdapter? = null
    // Holds every page received since the last reset; the adapter is handed this same list on each
    // delivery.
    private var mLists = arrayListOf<TeamListBean>()
    // Number of the last requested page, sent to the presenter as a string.
    private var counts = 1
    override fun bindLayout(): Int {
        return R.layout.activity_my_fan_base
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        smart_layout.setRefreshHeader(ClassicsHeader(mActivity))
        smart_layout.setOnRefreshListener { refreshLayout: RefreshLayout? ->
            mLists.clear()
            counts = 1
            // Always asks for the unfiltered first page, whatever text is in the search box.
            presenter.getTeamList("", "1", "10")
            // Runs right after the request is sent, so the header closes without waiting for
            // getData.
            smart_layout.finishRefresh() //结束刷新
        }
        smart_layout.setRefreshFooter(ClassicsFooter(mActivity))
        // Asks for the next page of the current search; getData appends those rows to the ones
        // already loaded.
        smart_layout.setOnLoadMoreListener { refreshLayout: RefreshLayout? ->
            counts++
            presenter.getTeamList(tv_ed_search.text.toString(), counts.toString(), "10")
            Log.e("页数", counts.toString())
            smart_layout.finishLoadMore() //结束加载
        }
        //布局管理器，类似于Listview组件或者GridView组件
        val manager = LinearLayoutManager(mActivity)
        rly_teams.layoutManager = manager
        mAdapter = TeamsAdapter(ArrayList())
        rly_teams.adapter = mAdapter
        tv_ed_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the whole current text of the field rather than the changed span in s.
                val key = tv_ed_search.text.toString()
                // Clearing first keeps rows from the previous keyword out of the new results.
                mLists.clear()
                counts = 1
                if (key.isEmpty()) {
                    presenter.getTeamList("", "1", "10")
                } else {
                    presenter.getTeamList(key, "1", "10")
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        bnt_back.setOnClickListener { finish() }
    }

    override fun initData(savedInstanceState: Bundle) {
    }

    override fun doBusiness() {
    }

    override fun onWidgetClick(view: View?) {
    }

    override fun createPresenter(): MyFanBasePresenter {
        return MyFanBasePresenter()
    }

    // Each return to this screen reloads from page 1; after scrolling to page 3, counts drops back
    // to 1 and earlier rows are discarded.
    override fun onResume() {
        super.onResume()
        mLists.clear()
        counts = 1
        presenter.getTeamList("", "1", "10")
    }

    // Appends instead of replacing: two pages of 10 rows leave 20 rows in mLists.
    override fun getData(mData: ArrayList<TeamListBean>) {
        mLists.addAll(mData)
        mAdapter!!.setDatas(mLists)
        // The empty-state view appears only when no rows have built up at all, so an empty later
        // page leaves the list visible.
        if (mLists.size > 0) {
            ke_zanwu_layout.visibility = View.GONE
        } else {
            ke_zanwu_layout.visibility = View.VISIBLE
        }
    }

    override fun showProgress(type: Int) {
    }

    override fun onCompleted(type: Int) {
    }

    override fun onError(e: Throwable, type: Int) {
    }

}
