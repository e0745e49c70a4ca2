/*
 * Builds a ViewPager and TabLayout over empty lists, then asks CollegesPresenter for the type list
 * with first type "1". getData fills the lists when the answer comes. FragmentAdapter reads these
 * same lists, so appending to them and calling notifyDataSetChanged is enough to show the tabs. Of
 * the ICollegesView callbacks only getData acts here; the others do nothing.
 */
package com.garneto.fylm.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.garneto.fylm.IView.ICollegesView
import com.garneto.fylm.R
import com.garneto.fylm.adapter.FragmentAdapter
import com.garneto.fylm.base.mvp.MvpBaseFragment
import com.garneto.fylm.bean.ClassBean
import com.garneto.fylm.bean.CollegesBean
import com.garneto.fylm.bean.MoreSearchBean
import com.garneto.fylm.bean.YunJiWangKeBean
import com.garneto.fylm.presenter.CollegesPresenter

/**
 * 视频: the video courses (school types of first type "1", as CloudCourseActivity shows them), one
 * CloudCourseFragment page per type after a leading favourites page.
 */
class VideoFragment : MvpBaseFragment<ICollegesView, CollegesPresenter>(), ICollegesView {
    private val fragments = ArrayList<Fragment>()
    private val tabNames = ArrayList<String>()
    private var fragmentAdapter: FragmentAdapter? = null

    override fun bindLayout(): Int {
        return R.layout.fragment_video
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        val pager = requireView().findViewById<ViewPager>(R.id.video_pager)
        // childFragmentManager, because the pages live inside this fragment; the adapter reads
        // fragments and tabNames directly.
        fragmentAdapter = FragmentAdapter(childFragmentManager, fragments, tabNames)
        pager.adapter = fragmentAdapter
        // setupWithViewPager takes tab titles from getPageTitle and rebuilds the tabs whenever the
        // adapter reports a change.
        requireView().findViewById<TabLayout>(R.id.video_tabs).setupWithViewPager(pager)
        // Sent once the views and adapter exist; the answer arrives through getData.
        presenter.getSchoolTypeList("1")
    }

    override fun getData(mData: CollegesBean) {
        // Index 0 is always the favourites tab with an empty type id, and the types follow from
        // index 1.
        tabNames.add("收藏")
        fragments.add(CloudCourseFragment(""))
        // Tabs and pages are appended in pairs, so index i in both lists is the same type; e.g.
        // three children, one without an id, give four tabs.
        mData.children?.forEach { child ->
            // Gson leaves a missing field null: a type without an id gets no page.
            child.schoolTypeId?.let {
                // A missing name gives a blank tab title, but the page still appears.
                tabNames.add(child.firstTypeName ?: "")
                fragments.add(CloudCourseFragment(it))
            }
        }
        // The lists are only ever appended to, so each getData call adds its tabs after the ones
        // already shown. The !! holds because initView sets the adapter before the request goes
        // out.
        fragmentAdapter!!.notifyDataSetChanged()
    }

    override fun initData(bundle: Bundle?) {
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

    override fun createPresenter(): CollegesPresenter {
        return CollegesPresenter()
    }

    override fun getDataSearch(mData: MoreSearchBean) {
    }

    override fun getDataSearchs(mData: ClassBean) {
    }

    override fun getDataFuYes(mData: ArrayList<ClassBean.VideoListBean>) {
    }

    override fun getDataFuYe(mData: ClassBean) {
    }

    override fun getDataTuWen(mData: ArrayList<ClassBean.ArticleListBean>) {
    }

    override fun getDataYunJi(mData: YunJiWangKeBean) {
    }
}
