/*
 * Shows the user's sign-in grid, score and balance, and sends taps on to the invite, exchange,
 * withdraw, WeChat-binding and QR-code screens. Each onResume asks the presenter for fresh data,
 * and the presenter answers through showUserInfo, onShowSignItemDatas and showBaiFenBi. The grid
 * adapter raises two events: one reloads the list at once, and the other first plays a reward
 * video and reloads the list when the video closes. initView must run before any list callback,
 * because it creates the adapter that those callbacks write into.
 */
package com.garneto.fylm.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.garneto.fylm.IView.ISignInView
import com.garneto.fylm.LhApp
import com.garneto.fylm.R
import com.garneto.fylm.adapter.SignInItemAdapter
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.bean.SignInBean
import com.garneto.fylm.bean.UserInfoBean
import com.garneto.fylm.live.BindWxView
import com.garneto.fylm.presenter.SignInPresenter
import com.garneto.fylm.utils.PopupWindowUtils
import com.garneto.fylm.utils.SigMobShowInsRewardUtilss
import com.sollenex.xueying.trade.account.WeiXinBindManager
import kotlinx.android.synthetic.main.activity_sign_in.*
import java.math.BigDecimal

class SignInActivity : MvpBaseActivity<ISignInView, SignInPresenter>(), ISignInView {

    companion object {
        const val KEY_SIGN_IN_DATA_NUM = "key_sign_in_data_num"
        const val KEY_SIGN_IN_DATA_NUM_ERSHI = "key_sign_in_data_num_ershi"
        const val KEY_SIGN_IN_DATA_NUM_SHI = "key_sign_in_data_num_shi"

        /**
         * Starts the screen with no extras, so wifIp stays null when the screen is opened this
         * way.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SignInActivity::class.java))
        }
    }

    /**
     * The throwable goes to the base class's loadError first, and a toast appears only when the
     * message has text.
     */
    override fun onError(e: Throwable, type: Int) {
        loadError(e)

        if (!e.message.isNullOrEmpty()) {
            Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCompleted(type: Int) {
    }

    override fun showProgress(type: Int) {
    }

    /**
     * Holds the last value from the presenter and stays null until showBaiFenBi is first called.
     */
    private var percentage : Double? = null
    override fun showBaiFenBi(baiFenBi: Double) {
        percentage = baiFenBi
    }

    private var signInItemAdapter: SignInItemAdapter? = null
    /**
     * If initView has not created the adapter yet, the data is dropped rather than kept for later.
     */
    override fun onShowSignItemDatas(datas: ArrayList<SignInBean>) {
        signInItemAdapter?.setDatas(datas)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_sign_in
    }

    override fun createPresenter(): SignInPresenter {
       return SignInPresenter(this)
    }
    private var wifIp: String? = null

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        wifIp = intent.getStringExtra("wifIp");
        // Seven spans are filled vertically, so the item at index 14 starts the third row.
        val layoutManager =
            StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL)
        singn_in_recy_view.layoutManager = layoutManager
        singn_in_recy_view.isNestedScrollingEnabled = true

        signInItemAdapter = SignInItemAdapter(mutableListOf(), this)
        singn_in_recy_view.adapter = signInItemAdapter

        haoyou_vcw.setOnClickListener(this)
        title_left_iv.setOnClickListener(this)
        add_qunliao_vcw.setOnClickListener(this)
        // The invite entry is wired twice: the plain click goes through onWidgetClick and the
        // option listener calls toInvite directly, so both paths open InviteActivity.
        haoyou_vcw.setOnOptListener {
            toInvite()
        }


        signInItemAdapter?.setOnVipHeadOptListener(object  : SignInItemAdapter.OnFinishListener{
            override fun onFinishListener() {
                presenter.getSignInList()
            }
        })


        signInItemAdapter?.setOnItemClickListener(object : SignInItemAdapter.OnItemClickListener {
            // The tapped position is turned into a string and sent to the video loader together
            // with the date string, wifIp and the device's Android ID.
            override fun onItemClick(dateStr: String, position: Int) {
                // Reward video; the sign-in list is reloaded when it closes
                SigMobShowInsRewardUtilss.loadAd(mActivity,position.toString(),wifIp, LhApp.getInstance().androidId,  dateStr,  object : SigMobShowInsRewardUtilss.OnVideoStart{
                    override fun onStart() {
                    }

                    override fun onClose() {
                        presenter.getSignInList()
                    }

                })
            }

        })
        bnt_coupon.setOnClickListener {
            val intent = Intent()
            intent.setClass(mActivity, ExchangeActivity::class.java)
            startActivity(intent)
        }


        add_qunliao_vcw.setOnOptListener{
            PopupWindowUtils(mActivity).showWxQRCode("1", "1")
        }
        add_wx_vcw.setOnOptListener{
            PopupWindowUtils(mActivity).showWxQRCode("1", "1")
        }
        // The screen closes before it broadcasts, and LocalBroadcastManager delivers only to
        // receivers in this app's process that are registered for the same action.
        go_xuexi_vcw.setOnOptListener {
            finish()
            val intent = Intent("actionName")
            intent.putExtra("type","fuye")
            mActivity?.let { it1 -> LocalBroadcastManager.getInstance(it1).sendBroadcast(intent) };
        }
    }

    /**
     * All three requests run each time the screen comes back, so changes made in the withdraw,
     * binding or video flows show up when the user returns.
     */
    override fun onResume() {
        super.onResume()
        presenter.getUserInfo()
        presenter.getSignInList()
        presenter.getBaiFenBi()
    }

    override fun showUserInfo(userinfo: UserInfoBean) {
        this.cumulative_gain_number.text = userinfo.totalScore ?: "--"
        val bigDecimal = BigDecimal(userinfo.balance)
        // ROUND_DOWN cuts digits off instead of rounding, so a balance of 12.349 shows as 12.34.
        val balance = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN)
        this.income_balance_number.text = balance.toString()
        // The withdraw listener is replaced on every callback and keeps that call's user info, so
        // the wxId check always uses the latest profile.
        bnt_tixian.setOnClickListener {
            // An empty or null wxId opens the binding popup instead of the withdraw screen.
            if (TextUtils.isEmpty(userinfo.wxId)){
                PopupWindowUtils(mActivity).showBindWx(object : BindWxView {
                    override fun bindWx() {
                        WeiXinBindManager(mActivity).toBindWeiXin()
                    }

                })
            }else {
                val intent = Intent()
                intent.setClass(
                    mActivity, WithdrawActivity::class.java
                )
                startActivity(intent)
            }
        }
    }

    override fun onWidgetClick(view: View) {
        when (view.id) {
            com.daltevo.jisu.R.id.title_left_iv -> finish()
            com.daltevo.jisu.R.id.haoyou_vcw -> {
                toInvite()
            }
        }
    }

    private fun toInvite() {
        val intent = Intent()
        intent.setClass(
            mActivity, InviteActivity::class.java
        )
        startActivity(intent)
    }

    override fun doBusiness() {
    }
}
