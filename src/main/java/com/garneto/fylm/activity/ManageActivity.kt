/*
 * Shows a dashboard of earnings, ad-fan counts and invitation counts taken from a ManageBean, with
 * links to detail screens. getProviderData is requested on every onResume and on each
 * pull-to-refresh. getData writes nine counters and re-binds three click listeners so they carry
 * the newest bean's values. The other view callbacks do nothing here.
 */
package com.garneto.fylm.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.garneto.fylm.IView.IManageView
import com.garneto.fylm.R
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.bean.CheckBean
import com.garneto.fylm.bean.InvitesBean
import com.garneto.fylm.bean.ManageBean
import com.garneto.fylm.bean.ProviderBean
import com.garneto.fylm.presenter.ManagePresenter
import com.garneto.fylm.teams.OwnershipActivity
import com.garneto.fylm.utils.SigMobShowInsNativeUtils
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_manage.*

import java.util.ArrayList

class ManageActivity : MvpBaseActivity<IManageView, ManagePresenter>(), IManageView {
    override fun initData(bundle: Bundle) {
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // Gives the smart_layout container a classic pull-down header; the refresh listener below
        // needs it to show the pull gesture.
        var classicsHeader:ClassicsHeader = ClassicsHeader(mActivity)
        smart_layout.setRefreshHeader(classicsHeader)
        // Pull-to-refresh sends the same request that onResume makes. finishRefresh runs right
        // after getProviderData returns, not from getData.
        smart_layout.setOnRefreshListener(OnRefreshListener {
            presenter.getProviderData()
            smart_layout.finishRefresh() //传入false表示刷新失败
        })
        // Opens OwnershipActivity with no extras.
        bnt_guishu.setOnClickListener {
            val intent = Intent()
            intent.setClass(mActivity, OwnershipActivity::class.java)
            mActivity.startActivity(intent)
        }

        // Hands the activity and the frame_layou container to the ad helper's showInstersAd once,
        // when the view is built.
        SigMobShowInsNativeUtils.showInstersAd(mActivity,frame_layou)
    }

    override fun doBusiness() {
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the foreground, so counts are fresh after coming back from
        // any detail screen.
        presenter.getProviderData()
    }

    override fun onCompleted(type: Int) {

    }

    override fun onError(e: Throwable, type: Int) {

    }

    override fun showProgress(type: Int) {

    }

    override fun onWidgetClick(view: View?) {

    }
    override fun getLists(mData: ArrayList<ProviderBean>) {

    }
    override fun getCheck(mData: ArrayList<CheckBean>) {
    }
    override fun getInviteList(mData: ArrayList<InvitesBean>) {
    }
    override fun getData(mData: ManageBean) {
        // Each label is a plus sign joined to the value. By Kotlin string concatenation, a null
        // section renders as "+null", and a moneySum of 12.5 renders as "+12.5".
        tv_my_price.setText("+"+mData.earnings?.moneySum)
        tv_zuo_my_price.setText("+"+mData.earnings?.moneyYesterday)
        tv_benyue_my_price.setText("+"+mData.earnings?.moneyMonth)

        tv_fensi_num.setText("+"+mData.fansAdCount?.countSum)
        tv_zuo_fensi_num.setText("+"+mData.fansAdCount?.countYesterday)
        tv_benyue_fensi_num.setText("+"+mData.fansAdCount?.countMonth)

        // The invitation labels show fansCount's sum, yesterday and month values, in that order.
        tv_yaoqing_num.setText("+"+mData.fansCount?.countSum)
        tv_zhitui_yaoqing_num.setText("+"+mData.fansCount?.countYesterday)
        tv_jiantui_yaoqing_num.setText("+"+mData.fansCount?.countMonth)

        // Listeners are set inside getData so each closure captures this mData, and a later call
        // replaces them. InviteDetailsActivity receives fansCount values under the keys moneySum,
        // moneyYesterday and moneyMonth, the same key names that SplitTheBillActivity gets for
        // earnings.
        tv_temas.setOnClickListener {
            var intent = Intent()
            intent.setClass(mActivity, InviteDetailsActivity::class.java)
            intent.putExtra("moneySum",mData.fansCount?.countSum)
            intent.putExtra("moneyYesterday",mData.fansCount?.countYesterday)
            intent.putExtra("moneyMonth",mData.fansCount?.countMonth)
            startActivity(intent)
        }

        tv_extensive.setOnClickListener {
            startActivity(Intent(mActivity,ExtensiveDetailActivity::class.java))
        }
        bnt_check.setOnClickListener {
            var intent=Intent()
            intent.setClass(mActivity,SplitTheBillActivity::class.java)
            intent.putExtra("moneySum",mData.earnings?.moneySum)
            intent.putExtra("moneyYesterday",mData.earnings?.moneyYesterday)
            intent.putExtra("moneyMonth",mData.earnings?.moneyMonth)
            startActivity(intent)
        }
    }
    override fun createPresenter(): ManagePresenter {
        return ManagePresenter()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_manage
    }
}
