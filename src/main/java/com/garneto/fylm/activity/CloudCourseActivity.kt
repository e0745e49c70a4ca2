/*
 * Shows a tabbed pager of course lists. initView asks CollegesPresenter for school types with "1",
 * and getData builds a first "收藏" tab followed by one tab per returned child. Each tab is a
 * CloudCourseFragment keyed by that child's schoolTypeId; the first tab uses an empty id. tabNames
 * and fragments are filled in step, so index i of each list describes the same page. The adapter
 * is attached only after both lists are complete.
 */
package com.garneto.fylm.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.garneto.fylm.IView.ICollegesView
import com.garneto.fylm.R
import com.garneto.fylm.adapter.FragmentAdapter
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.bean.ClassBean
import com.garneto.fylm.bean.CollegesBean
import com.garneto.fylm.bean.MoreSearchBean
import com.garneto.fylm.bean.YunJiWangKeBean
import com.garneto.fylm.fragment.CloudCourseFragment
import com.garneto.fylm.presenter.CollegesPresenter

class CloudCourseActivity : MvpBaseActivity<ICollegesView, CollegesPresenter>() ,
        ICollegesView {
    /**
     * Pages in tab order, kept parallel to tabNames.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    override fun bindLayout(): Int {
        return R.layout.activity_cloud_course
    }

    override fun initData(bundle: Bundle) {

    }

    override fun doBusiness() {

    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        val bnt_back = findViewById<ImageView>(R.id.bnt_back)
        bnt_back.setOnClickListener {
            finish()
        }
        val bnt_cloud = findViewById<ImageView>(R.id.bnt_cloud)
        // Opens MoreActivity with the fixed type extras "1" and "0".
        bnt_cloud.setOnClickListener {
            val intent = Intent()
            intent.setClass(mActivity, MoreActivity::class.java)
            intent.putExtra("big_more_type", "1")
            intent.putExtra("xiao_more_type", "0")
            startActivity(intent)
        }
        // The result arrives in getData; until then the pager has no adapter.
        presenter.getSchoolTypeList("1")

    }

    override fun onWidgetClick(view: View?) {

    }

    override fun showProgress(type: Int) {

    }

    override fun onCompleted(type: Int) {

    }

    override fun onError(e: Throwable, type: Int) {

    }

    override fun createPresenter(): CollegesPresenter {
        return CollegesPresenter();
    }

    private var tabNames = ArrayList<String>()
    override fun getData(mData: CollegesBean) {

        tabNames.add("收藏")
        fragments.add(CloudCourseFragment(""))
        // children!! and schoolTypeId!! throw if the response lacks them, and this happens before
        // any adapter is set.
        for (data in mData.children!!) {
            // A missing name keeps an empty title, so titles stay on their pages.
            tabNames.add(data.firstTypeName ?: "")
            fragments.add(CloudCourseFragment(data.schoolTypeId!!))
        }
        //给TabLayout中的页面赋值
        var tabPagerAdapter = FragmentAdapter(supportFragmentManager, fragments, tabNames);//创建页面适配器
        // The adapter must be on the pager before setupWithViewPager, which builds its tabs from
        // the adapter it finds there.
        findViewById<ViewPager>(R.id.view_Pager).adapter = tabPagerAdapter
        //TabLayout与ViewPager关联
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.view_Pager))

    }

    override fun getDataFuYes(mData: ArrayList<ClassBean.VideoListBean>) {

    }

    override fun getDataFuYe(mData: ClassBean) {
        TODO("Not yet implemented")
    }

    override fun getDataYunJi(mData: YunJiWangKeBean) {
        TODO("Not yet implemented")
    }

    override fun getDataSearch(mData: MoreSearchBean) {
        TODO("Not yet implemented")
    }

    override fun getDataTuWen(mData: ArrayList<ClassBean.ArticleListBean>) {

    }

    override fun getDataSearchs(mData: ClassBean) {

    }

}
