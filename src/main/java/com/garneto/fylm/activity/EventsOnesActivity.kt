/*
 * Shows a price taken from the intent extra "price" and the user's team list, which is loaded
 * again on each resume. FanCludPresenter.getTeamList is asked for page 1 with size 10, and the
 * rows arrive in onDataList. getData for FanCludBean does nothing here. The buttons open
 * InviteActivity, MyFanBaseActivity or WebImageActivity with id "7", or show a QR-code popup
 * through PopupWindowUtils.
 */
package com.garneto.fylm.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.garneto.fylm.IView.IFanCludView
import com.garneto.fylm.R
import com.garneto.fylm.adapter.TeamsAdapter
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.bean.FanCludBean
import com.garneto.fylm.bean.TeamListBean
import com.garneto.fylm.presenter.FanCludPresenter
import com.garneto.fylm.utils.PopupWindowUtils
import kotlinx.android.synthetic.main.activity_events_one.*

class EventsOnesActivity : MvpBaseActivity<IFanCludView, FanCludPresenter>(), IFanCludView {
    override fun bindLayout(): Int {
        return R.layout.activity_events_one
    }

    override fun createPresenter(): FanCludPresenter {
        return FanCludPresenter()
    }

    override fun doBusiness() {


    }

    override fun initData(bundle: Bundle?) {

    }


    private var mAdapter: TeamsAdapter? = null
    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // If the extra is absent, getStringExtra returns null and the TextView shows no text.
        tv_fen_price.text = intent.getStringExtra("price")
        val manager = LinearLayoutManager(mActivity)
        rly_my_temas.layoutManager = manager
        // Nested scrolling is turned off, so the list does not scroll on its own inside a
        // scrolling parent.
        rly_my_temas.isNestedScrollingEnabled = false
        mAdapter = TeamsAdapter(arrayListOf())
        rly_my_temas.adapter = mAdapter
        bnt_invite.setOnClickListener {
            var invite = Intent(mActivity, InviteActivity::class.java)
            startActivity(invite)

        }

        bnt_more.setOnClickListener {
            var invite = Intent(mActivity, MyFanBaseActivity::class.java)
            startActivity(invite)
        }

        bnt_add_tuanzhang.setOnClickListener {
            PopupWindowUtils(mActivity).showWxQRCode("3", "0")

        }
        bnt_two.setOnClickListener {
            val intent = Intent()
            intent.setClass(mActivity, WebImageActivity::class.java)
            // The id is passed as the string "7", not as a number.
            intent.putExtra("id", "7")
            mActivity.startActivity(intent)

        }

        img_back.setOnClickListener {
            finish()
        }
    }


    override fun onCompleted(type: Int) {

    }

    override fun onError(e: Throwable?, type: Int) {

    }

    override fun onResume() {
        super.onResume()
        // Each resume requests page "1" with size "10" and keeps no paging state, so the list
        // always shows only the first page.
        presenter.getTeamList("", "1", "10")
    }

    override fun getData(mData: FanCludBean) {

    }

    override fun onDataList(mList: ArrayList<TeamListBean>) {
        if (mList.size > 0) {
            // take(10) gives at most the first 10 items; for example, a 25-item reply shows only
            // 10 rows.
            mAdapter!!.setDatas(mList.take(10))
            zanwu_layout.visibility = View.GONE

        } else {
            // This toast appears on every resume whose reply has no teams.
            Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show()
            mList.clear()
            // The adapter is handed the empty list so that rows from an earlier resume are
            // removed.
            mAdapter!!.setDatas(mList)
            zanwu_layout.visibility = View.VISIBLE

        }
    }

    override fun showProgress(type: Int) {


    }

    override fun onWidgetClick(view: View?) {

    }


}
