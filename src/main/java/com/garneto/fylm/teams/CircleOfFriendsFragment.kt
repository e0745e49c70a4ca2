/*
 * Shows a searchable list of items for one target string, loaded a page at a time, with
 * pull-to-refresh and load-more. Requests go to the presenter as string page, size, target and
 * keyword, and results come back through getData. getData adds each result to mLists and gives the
 * whole list to the adapter. Searching and refreshing empty mLists and reset mPage to 1 before
 * asking again, so the next result replaces the list; load-more leaves it alone, so the next page
 * is appended.
 */
package com.garneto.fylm.teams

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garneto.fylm.R
import com.garneto.fylm.base.mvp.MvpBaseFragment
import com.garneto.fylm.bean.MateriaBean
import com.garneto.fylm.teams.adapter.FriendsAdapter
import com.garneto.fylm.teams.presenter.MaterialPresenter
import com.garneto.fylm.teams.view.IMaterialView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

/**
 * The primary constructor stores target in the fragment arguments, and mTarget reads it back from
 * there.
 */
class CircleOfFriendsFragment(target: String) : MvpBaseFragment<IMaterialView, MaterialPresenter>(),
    IMaterialView {
    private var mAdapter: FriendsAdapter? = null
    /**
     * Holds the rows collected so far; the adapter is always given this whole list, not just the
     * newest page.
     */
    private var mList: ArrayList<String> = ArrayList()
    private var mLists: ArrayList<MateriaBean> = ArrayList()
    /**
     * Page number of the latest request, starting at 1.
     */
    private var mPage = 1

    /**
     * The value is read from the arguments on every access, not kept in a field, so it is still
     * there after the fragment is recreated; a missing key gives "".
     */
    private val mTarget: String get() = requireArguments().getString("target", "")
    /** The system recreates the fragment with this; the saved arguments bring its value back. */
    constructor() : this("")
    init {
        // Runs for both constructors, so the arguments exist before any mTarget read; otherwise
        // requireArguments would throw.
        arguments = Bundle().apply { putString("target", target) }
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // First load: page "1" with an empty keyword, so the list starts unfiltered.
        presenter.getMaterialList("1", "10", mTarget, "")
        //创建默认的线性LayoutManager
        var layoutManager = LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(R.id.rly_friends).layoutManager = layoutManager
        // The adapter is built only when a context is attached; without one, mAdapter stays null.
        mAdapter = context?.let { FriendsAdapter(ArrayList(), it, mTarget) }
        requireView().findViewById<RecyclerView>(R.id.rly_friends).adapter = mAdapter

        requireView().findViewById<EditText>(R.id.tv_ed_search).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the text from the field itself rather than from s; both hold the same text
                // at this point.
                val keyword = requireView().findViewById<EditText>(R.id.tv_ed_search).text.toString()

                // A search starts paging again from page 1.
                mPage = 1
                // A non-empty keyword asks for filtered results and an empty one asks for the full
                // list; either way mLists is cleared first, so page 1 replaces what was shown.
                if (keyword.length > 0) {
                    mLists.clear();
                    presenter.getMaterialList("1", "10", mTarget, keyword)
                } else {
                    mLists.clear();
                    presenter.getMaterialList("1", "10", mTarget, "")
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_layout)
            .setRefreshHeader(ClassicsHeader(mActivity))
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_layout)
            .setRefreshFooter(ClassicsFooter(mActivity))
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_layout)
            .setOnRefreshListener { refreshLayout ->
                mLists.clear()
                mPage = 1
                presenter.getMaterialList(mPage.toString(), "10", mTarget, "")
                requireView().findViewById<SmartRefreshLayout>(R.id.smart_layout).finishRefresh()
            }
        // Load-more moves to the next page of the current search and appends it, e.g. after two
        // loads from a fresh start the request is for page "3".
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_layout)
            .setOnLoadMoreListener { refreshLayout ->
                mPage++
                presenter.getMaterialList(mPage.toString(), "10", mTarget, requireView().findViewById<EditText>(R.id.tv_ed_search).text.toString())
                requireView().findViewById<SmartRefreshLayout>(R.id.smart_layout).finishLoadMore()
            }

    }

    override fun doBusiness() {
    }


    override fun onWidgetClick(view: View?) {

    }

    override fun onResume() {
        super.onResume()
    }


    override fun createPresenter(): MaterialPresenter {
        return MaterialPresenter()
    }

    override fun initData(bundle: Bundle?) {


    }

    override fun showProgress(type: Int) {

    }

    override fun onCompleted(type: Int) {

    }

    override fun onError(e: Throwable?, type: Int) {
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_circle_of_friends
    }

    /**
     * Appends and then passes the whole list; for example, a 10-row page 1 and then a 10-row page
     * 2 give the adapter 20 rows.
     */
    override fun getData(mData: ArrayList<MateriaBean>) {
        mLists.addAll(mData)
        mAdapter!!.setDatas(mLists)
    }


}
