/*
 * Shows a fan club summary (two money amounts and four fan counts) and a short list of teams, and
 * links buttons to popups and other screens. When the view is created it asks the presenter for
 * the club summary and the team list. The presenter answers through getData and onDataList, and
 * those fill the views. The buttons are registered with the fragment as their listener, and
 * onWidgetClick picks an action by the clicked view's id.
 */
package com.garneto.fylm.teams

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garneto.fylm.IView.IFanCludView
import com.garneto.fylm.R
import com.garneto.fylm.activity.EventsTwoActivity
import com.garneto.fylm.activity.InviteActivity
import com.garneto.fylm.activity.MyFanBaseActivity
import com.garneto.fylm.adapter.TeamsAdapter
import com.garneto.fylm.base.mvp.MvpBaseFragment
import com.garneto.fylm.bean.FanCludBean
import com.garneto.fylm.bean.TeamListBean
import com.garneto.fylm.presenter.FanCludPresenter
import com.garneto.fylm.utils.PopupWindowUtils

import java.math.BigDecimal

class FanClubFragment : MvpBaseFragment<IFanCludView, FanCludPresenter>(), IFanCludView {
    private var mAdapter: TeamsAdapter? = null


    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // The summary and team requests are made separately; each answer fills its own views
        // whenever it arrives.
        presenter.getFansClub()


        presenter.getTeamList("","1", "10")



        //创建默认的线性LayoutManager
        var layoutManager = LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(R.id.rly_my_temas).layoutManager =
            layoutManager
        // With nested scrolling off, the list does not scroll on its own inside its parent.
        requireView().findViewById<RecyclerView>(R.id.rly_my_temas).setNestedScrollingEnabled(false)
        mAdapter = TeamsAdapter(ArrayList())
        requireView().findViewById<RecyclerView>(R.id.rly_my_temas).adapter = mAdapter

        // Each view registered here takes action only when its id has a branch in onWidgetClick's
        // when.
        requireView().findViewById<LinearLayout>(R.id.bnt_guodong_one).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.bnt_events_one).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.bnt_events_two).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.bnt_add_wx).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.bnt_ruhe).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.bnt_go_yao).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.bnt_more).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.bnt_more_one).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.bnt_huodong_one).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.bnt_huodong_two).setOnClickListener(this)

    }

    override fun doBusiness() {


    }


    override fun onWidgetClick(view: View?) {
        // A null view gives a null id, which matches no branch and falls to else.
        when (view?.id) {

            // This id and bnt_huodong_one both open the same rules popup.
            com.daltevo.jisu.R.id.bnt_events_one -> {
                var mPopupWindowUtils = PopupWindowUtils(mActivity)
                mPopupWindowUtils.showGuiZe()
            }
            // This id and bnt_huodong_two both open EventsTwoActivity through an explicit Intent.
            com.daltevo.jisu.R.id.bnt_events_two -> {
                var intent = Intent()
                intent.setClass(mActivity, EventsTwoActivity::class.java)
                startActivity(intent)
            }
            com.daltevo.jisu.R.id.bnt_huodong_one -> {

                var mPopupWindowUtils = PopupWindowUtils(mActivity)
                mPopupWindowUtils.showGuiZe()
            }
            com.daltevo.jisu.R.id.bnt_huodong_two -> {

                var intent = Intent()
                intent.setClass(mActivity, EventsTwoActivity::class.java)
                startActivity(intent)
            }
            com.daltevo.jisu.R.id.bnt_add_wx -> {

                var mPopupWindowUtils = PopupWindowUtils(mActivity)
                mPopupWindowUtils.showWxQRCode("3","0")
            }
            com.daltevo.jisu.R.id.bnt_ruhe -> {
                var intent = Intent()
                intent.setClass(mActivity, OwnershipActivity::class.java)
                // Started from the host activity rather than from the fragment, unlike the other
                // branches.
                mActivity.startActivity(intent)
            }

            com.daltevo.jisu.R.id.bnt_go_yao -> {
                startActivity(Intent(mActivity, InviteActivity::class.java))
            }
            // Both "more" buttons share one branch and open MyFanBaseActivity.
            com.daltevo.jisu.R.id.bnt_more, com.daltevo.jisu.R.id.bnt_more_one -> {
                startActivity(Intent(mActivity, MyFanBaseActivity::class.java))
            }
            else -> {

            }

        }
    }


    override fun onResume() {
        super.onResume()


    }



    override fun createPresenter(): FanCludPresenter {

        return FanCludPresenter()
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
        return R.layout.fragment_fan_club
    }

    override fun getData(mData: FanCludBean) {

        // If tearmMoney is null, let returns null and the string gets the text "null" between the
        // symbols; the same holds for activity2Money below.
        requireView().findViewById<TextView>(R.id.tv_fen_price).text =
            "￥" + mData.tearmMoney?.let { getPrice(it) } + "元"

        requireView().findViewById<TextView>(R.id.tv_laxin_price).text =
            "￥" + mData.activity2Money?.let { getPrice(it) } + "元"



        // The fan counts are shown as the text the bean holds, with no formatting.
        requireView().findViewById<TextView>(R.id.tv_fensi_num).text = mData.fansAll
        requireView().findViewById<TextView>(R.id.tv_fansMonth).text = mData.fansMonth
        requireView().findViewById<TextView>(R.id.tv_firstfans).text = mData.firstfans
        requireView().findViewById<TextView>(R.id.tv_secondfans).text = mData.secondfans
    }


    /**
     * Rounds toward zero to two places: "12.349" gives "12.34", "5" gives "5.00", and "-1.239"
     * gives "-1.23". BigDecimal throws NumberFormatException on text that is not a number.
     */
    fun getPrice(price: String): String {
        val bigDecimal = BigDecimal(price)
        val result = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).toString()

        return result
    }


    override fun onDataList(mList: ArrayList<TeamListBean>) {

        if (mList.size >0){
            // Only the first four teams are shown; for example, 10 results give 4 rows, and 3
            // results give 3.
            var mLists = mList.take(4)

            mAdapter!!.setDatas(mLists)

            // The placeholder layout is hidden when there are teams and shown when there are none.
            // In the empty case the adapter keeps whatever rows it already had.
            requireView().findViewById<LinearLayout>(R.id.zanwu_layout).visibility =View.GONE

        }else{
            requireView().findViewById<LinearLayout>(R.id.zanwu_layout).visibility =View.VISIBLE

        }


    }
}
