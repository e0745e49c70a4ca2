/*
 * Shows the user's collected course entries in a vertical list and reloads them from
 * CollectPresenter each time the screen comes to the foreground. initView sets up an empty
 * adapter. onResume asks the presenter for the list, and getData receives it, replaces the
 * adapter's rows and shows or hides the empty-state layout. The cloud button opens MoreActivity
 * with two fixed type extras, and back closes the screen.
 */
package com.garneto.fylm.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.garneto.fylm.IView.ICollectView
import com.garneto.fylm.R
import com.garneto.fylm.adapter.CloudCourseAdapter
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.bean.YunJiWangKeBean
import com.garneto.fylm.presenter.CollectPresenter
import kotlinx.android.synthetic.main.activity_collect.*

class CollectActivity : MvpBaseActivity<ICollectView, CollectPresenter>(), ICollectView {
    override fun bindLayout(): Int {
        return R.layout.activity_collect

    }

    override fun createPresenter(): CollectPresenter {
        return CollectPresenter()

    }

    override fun doBusiness() {

    }

    override fun initData(bundle: Bundle) {


    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {

        val layoutManager = LinearLayoutManager(mActivity)
        rly_collect.layoutManager = layoutManager
        // The adapter starts with no rows, so the list is blank until getData supplies data;
        // getData dereferences this field with !!, so initView must have run first.
        cloudCourseAdapter = CloudCourseAdapter(arrayListOf(), mActivity)
        rly_collect.adapter = cloudCourseAdapter

        bnt_cloud.setOnClickListener {
            val intent = Intent()
            intent.setClass(mActivity, MoreActivity::class.java)
            // Both type values are sent as strings, not as numbers.
            intent.putExtra("big_more_type", "1")
            intent.putExtra("xiao_more_type", "0")
            startActivity(intent)
        }
        bnt_back.setOnClickListener {
            finish()
        }


    }

    override fun onCompleted(type: Int) {

    }

    override fun onError(e: Throwable, type: Int) {

    }


    // Null until initView assigns it.
    private var cloudCourseAdapter: CloudCourseAdapter? = null


    override fun getData(mData: ArrayList<YunJiWangKeBean.SchoolLive>) {

        // The adapter gets the list even when it is empty, so rows from an earlier load are
        // replaced.
        cloudCourseAdapter!!.setDatas(mData)

        // For example, a reply with 0 items shows ke_zanwu_layout, while a reply with 3 items
        // hides it.
        ke_zanwu_layout.visibility = if (mData.size > 0) View.GONE else View.VISIBLE

    }

    override fun onResume() {
        super.onResume()
        // Because the fetch happens here and not in initView, the list is loaded again after
        // returning from MoreActivity or any other screen.
        presenter.getCollectList()
    }


    override fun showProgress(type: Int) {

    }

    override fun onWidgetClick(view: View?) {

    }


}
