/*
 * Shows one category's items as tabs of MoreFragment pages and offers a search that swaps the
 * pager for a flat result list. Two intent extras steer it. big_more_type is sent to
 * getSchoolTypeList and passed to each page. xiao_more_type picks video ("1") or article results
 * and is sent with each search. getData rebuilds the tab and fragment lists in step.
 * getDataSearchs feeds whichever search adapter initView created, using the same "1" test.
 */
package com.garneto.fylm.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.garneto.fylm.IView.ICollegesView
import com.garneto.fylm.R
import com.garneto.fylm.adapter.FragmentAdapter
import com.garneto.fylm.adapter.MoreSearchAdapter
import com.garneto.fylm.adapter.MoreSearchTuWenAdapter
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.bean.ClassBean
import com.garneto.fylm.bean.CollegesBean
import com.garneto.fylm.bean.MoreSearchBean
import com.garneto.fylm.bean.YunJiWangKeBean
import com.garneto.fylm.fragment.MoreFragment
import com.garneto.fylm.presenter.CollegesPresenter
import kotlinx.android.synthetic.main.activity_more.*

import java.util.ArrayList

class MoreActivity : MvpBaseActivity<ICollegesView, CollegesPresenter>(), ICollegesView {

    /**
     * Only one of these two adapters is created, chosen by xiao_more_type; the other stays null.
     */
    private var moreSearchAdapter: MoreSearchAdapter? = null
    private var moreSearchTuWenAdapter: MoreSearchTuWenAdapter? = null

    private var big_more_type:String?=null
    private var xiao_more_type:String?=null
    /**
     * fragments and tabNames are parallel: tabNames[i] is the title for fragments[i].
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    private var tabNames:ArrayList<String> =ArrayList()

    override fun initData(bundle: Bundle) {
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
         big_more_type=intent.getStringExtra("big_more_type")
         xiao_more_type=intent.getStringExtra("xiao_more_type")

        // No school type request is made when big_more_type is absent.
        big_more_type?.let { presenter.getSchoolTypeList(it) }

        var manager =LinearLayoutManager(mActivity)
        more_rly.setLayoutManager(manager)
        // Any value other than "1", including a missing extra, selects the article adapter.
        if (xiao_more_type == "1"){
            moreSearchAdapter =MoreSearchAdapter(ArrayList<ClassBean.VideoListBean>(),mActivity)
            more_rly.adapter=moreSearchAdapter
        }else{
            moreSearchTuWenAdapter =MoreSearchTuWenAdapter(ArrayList<ClassBean.ArticleListBean>(),mActivity)
            more_rly.adapter=moreSearchTuWenAdapter
        }

        bnt_back.setOnClickListener {
            finish()
        }
        Log.e("搜索：","firsType:"+big_more_type+"   secondType:"+xiao_more_type)
        tv_ed_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs on every edit. Clearing the box brings back the tab pager and still sends a
            // search with an empty keyword. Any text hides the pager and searches with the whole
            // current text, so typing "ab" issues searches for "a" and then "ab". If
            // xiao_more_type is missing, toString() sends the text "null" as the type.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val cont = tv_ed_search.getText().toString()
                if (cont.length ==0){
                    vp_layout.visibility=View.VISIBLE
                    more_rly.visibility=View.GONE
                    presenter.getcommercialSearch(xiao_more_type.toString(), "")
                }else{
                    vp_layout.visibility=View.GONE
                    more_rly.visibility=View.VISIBLE
                    presenter.getcommercialSearch(xiao_more_type.toString(), cont)
                }
            }
        })

    }

    override fun doBusiness() {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCompleted(type: Int) {

    }

    override fun onError(e: Throwable, type: Int) {

    }

    override fun showProgress(type: Int) {

    }

    override fun onWidgetClick(view: View?) {

    }

    override fun getData(mData: CollegesBean) {

        // Both lists are cleared before rebuilding, so a repeated result does not append duplicate
        // tabs.
        tabNames.clear()
        fragments.clear()
        // children must be non-null or the !! throws. Example: children with ids 5 (named "News"),
        // null, and 7 (no name) yield two pages, for 5 and 7, titled "News" and "".
        for (i in mData.children!!){
            val firstTypeName = i.firstTypeName
            // A name is added with its page only (empty when missing), so tabs and fragments line up.
            val schoolTypeId = i.schoolTypeId
            if (schoolTypeId ==null){
                continue
            }
            // When xiao_more_type is null, every child is skipped. big_more_type must be set at
            // this point or its !! throws.
            var mFragment=xiao_more_type?.let { MoreFragment(schoolTypeId, big_more_type!!, it) } ?:continue
            fragments.add(mFragment)
            tabNames.add(firstTypeName ?: "")
        }

        // A new adapter is built each time from the rebuilt lists, and setupWithViewPager makes
        // tab_layout follow view_Pager's pages.
        val adapter = FragmentAdapter(mActivity.getSupportFragmentManager(), fragments, tabNames)
        view_Pager.setAdapter(adapter)
        tab_layout.setupWithViewPager(view_Pager)

    }

    override fun getDataFuYe(mData: ClassBean) {
    }

    override fun getDataFuYes(mData: ArrayList<ClassBean.VideoListBean>) {
    }

    override fun getDataYunJi(mData: YunJiWangKeBean) {
    }

    override fun getDataTuWen(mData: ArrayList<ClassBean.ArticleListBean>) {
    }

    override fun getDataSearch(mData: MoreSearchBean) {
    }

    override fun getDataSearchs(mData: ClassBean) {
        // This repeats the choice made in initView, so the !! reaches the adapter that was created
        // for the same branch. A null list leaves the shown rows unchanged.
        if (xiao_more_type == "1"){
            mData.videoList?.let { moreSearchAdapter!!.setDatas(it) }
        }else{
            mData.articleList?.let { moreSearchTuWenAdapter!!.setDatas(it) }
        }

    }

    override fun createPresenter(): CollegesPresenter {
        return CollegesPresenter()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_more
    }
}
