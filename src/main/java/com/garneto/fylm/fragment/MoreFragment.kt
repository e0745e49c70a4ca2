/*
 * Shows either a video list or an image-and-text article list for one school type, chosen by the
 * xiao_more_type argument. The three constructor strings go into the arguments bundle and are read
 * back through getters, so they survive recreation. initView builds the matching adapter on
 * rly_more, then onResume asks CollegesPresenter for the matching data. The presenter answers
 * through getDataFuYes or getDataTuWen, which fill that adapter, switch the header icon and toggle
 * the empty-state layout. Both steps test the same value, so the requested data matches the
 * adapter that was built.
 */
package com.garneto.fylm.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.garneto.fylm.IView.ICollegesView
import com.garneto.fylm.R
import com.garneto.fylm.adapter.ClassBottomAdapter
import com.garneto.fylm.adapter.CloudCourseAdapter
import com.garneto.fylm.adapter.MoreVoideAdapter
import com.garneto.fylm.base.mvp.MvpBaseFragment
import com.garneto.fylm.bean.ClassBean
import com.garneto.fylm.bean.CollegesBean
import com.garneto.fylm.bean.MoreSearchBean
import com.garneto.fylm.bean.YunJiWangKeBean
import com.garneto.fylm.presenter.CollegesPresenter
import kotlinx.android.synthetic.main.fragment_more.*

/**
 * description：更多-fragment
 */
class MoreFragment(mSchoolTypeId: String, mMoreType: String, mXiao_more_type: String) : MvpBaseFragment<ICollegesView, CollegesPresenter>(), ICollegesView {
    // Read from the arguments on every access rather than cached; a missing key yields an empty
    // string.
    private val schoolTypeId: String get() = requireArguments().getString("schoolTypeId", "")
    private val moreType: String get() = requireArguments().getString("moreType", "")
    private val xiao_more_type: String get() = requireArguments().getString("xiao_more_type", "")
    /** The system recreates the fragment with this; the saved arguments bring its value back. */
    constructor() : this("", "", "")
    // Runs for both constructors, so even the no-argument one leaves a bundle in place before any
    // getter calls requireArguments.
    init {
        arguments = Bundle().apply {
            putString("schoolTypeId", mSchoolTypeId)
            putString("moreType", mMoreType)
            putString("xiao_more_type", mXiao_more_type)
        }
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        initTuWen()
    }
    private fun initTuWen() {

        // Only the exact string "1" selects the video list; any other value, including "", shows
        // articles. onResume repeats this test to pick the matching request.
        if (xiao_more_type=="1"){
            val layoutManager = LinearLayoutManager(mActivity)
            rly_more.layoutManager = layoutManager
            val cloudDatas = ArrayList<ClassBean.VideoListBean>()
            videoAdapter = MoreVoideAdapter(cloudDatas, mActivity)
            rly_more.adapter = videoAdapter
        }else{
            val layoutManager = LinearLayoutManager(mActivity)
            rly_more.layoutManager = layoutManager
            val mDataArticle = ArrayList<ClassBean.ArticleListBean>()
            classBottomAdapter = ClassBottomAdapter(mDataArticle, mActivity)
            rly_more.adapter = classBottomAdapter
        }
    }
    override fun bindLayout(): Int {
        return R.layout.fragment_more
    }

    override fun initData(bundle: Bundle?) {

    }

    // Requests data on every resume, not once, so coming back to the fragment reloads the list for
    // schoolTypeId.
    override fun onResume() {
        super.onResume()
        if (xiao_more_type=="1"){
            presenter.getschoolCommercial(schoolTypeId)
        }else{
            presenter.getschoolArticle(schoolTypeId)
        }
    }
    override fun getData(mData: CollegesBean) {

    }

    override fun showProgress(type: Int) {

    }

    override fun onError(e: Throwable?, type: Int) {

    }

    override fun onCompleted(type: Int) {

    }

    override fun doBusiness() {

    }

    override fun onWidgetClick(view: View?) {

    }


    override fun createPresenter(): CollegesPresenter {
        return CollegesPresenter()
    }
    private var videoAdapter: MoreVoideAdapter? = null
    // Relies on the video adapter built in initView, which exists only when xiao_more_type is "1".
    override fun getDataFuYes(mData: ArrayList<ClassBean.VideoListBean>) {
        videoAdapter!!.setDatas(mData)
        // Example: 0 items shows the empty layout; 4 items hides it.
        ke_zanwu_layout1.visibility = if (mData.size > 0) View.GONE else View.VISIBLE
        img_sxy.setImageResource(R.drawable.sch_shipin_icon)
    }
    private var classBottomAdapter: ClassBottomAdapter? = null
    override fun getDataTuWen(mData: ArrayList<ClassBean.ArticleListBean>) {
        // Counterpart of getDataFuYes for articles; it relies on classBottomAdapter, which
        // initView builds for any xiao_more_type other than "1".
        classBottomAdapter!!.setDatas(mData)
        img_sxy.setImageResource(R.drawable.sch_tuwen_icon)
        ke_zanwu_layout1.visibility = if (mData.size > 0) View.GONE else View.VISIBLE
    }
    override fun getDataSearchs(mData: ClassBean) {

    }

    override fun getDataFuYe(mData: ClassBean) {

    }

    override fun getDataSearch(mData: MoreSearchBean) {
        TODO("Not yet implemented")
    }

    override fun getDataYunJi(mData: YunJiWangKeBean) {

    }
    private var cloudCourseAdapter2: CloudCourseAdapter? = null

}
