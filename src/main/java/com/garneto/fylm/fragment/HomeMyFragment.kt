/*
 * Shows the user's personal center screen, with profile, balances, team level and a menu of
 * shortcuts. initView asks the presenter for user info, registers a local broadcast receiver,
 * wires click handlers and fades the title bar as the page scrolls. The presenter answers through
 * showUserInfo, which fills the texts, builds the menu list and binds the handlers that need the
 * returned user data. Pull-to-refresh and a matching broadcast both fetch the user info again. The
 * receiver registered in initView is removed in onDestroyView.
 */
package com.garneto.fylm.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.transform.CircleCropTransformation

import com.garneto.fylm.IView.IHomeMyView
import com.garneto.fylm.R
import com.garneto.fylm.activity.EstimatedDetailsActivity
import com.garneto.fylm.activity.GoldCoinRecordsActivity
import com.garneto.fylm.activity.InviteActivity
import com.garneto.fylm.activity.LoginActivity
import com.garneto.fylm.activity.ManageActivity
import com.garneto.fylm.activity.NoticeActivity
import com.garneto.fylm.activity.SetingActivity
import com.garneto.fylm.activity.WithdrawActivity
import com.garneto.fylm.activity.WithdrawalRecordsActivity
import com.garneto.fylm.adapter.MinItemAdapter
import com.garneto.fylm.base.mvp.MvpBaseFragment
import com.garneto.fylm.bean.MinItemBean
import com.garneto.fylm.bean.UserInfoBean
import com.garneto.fylm.gift.activity.GiftActivity
import com.garneto.fylm.live.BindWxView
import com.garneto.fylm.presenter.HomeMyPresenter
import com.garneto.fylm.teams.OwnershipActivity
import com.garneto.fylm.utils.ColorUtil
import com.garneto.fylm.utils.PopupWindowUtils
import com.garneto.fylm.utils.SPUtils
import com.garneto.fylm.utils.SizeUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sollenex.xueying.trade.account.WeiXinBindManager

import java.math.BigDecimal
import java.util.ArrayList

/**
 * 个人中心
 */
class HomeMyFragment : MvpBaseFragment<IHomeMyView, HomeMyPresenter>(), IHomeMyView {
    /**
     * Created again on every showUserInfo call, so it is only initialized after the first user
     * info arrives.
     */
    private lateinit var minItemAdapter: MinItemAdapter
    /**
     * Backing list handed to the adapter; setData refills it in place.
     */
    private var mList = ArrayList<MinItemBean>()
    override fun bindLayout(): Int {
        return R.layout.fragment_my
    }

    /**
     * Pairs with the registration in initView; receiver is one field instance, so the same object
     * is removed that was added.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(receiver)
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // Fetched before the receiver and listeners are set up; the result arrives later through
        // showUserInfo.
        presenter.getUserInfo()
        val localBroadcastManager: LocalBroadcastManager =
            LocalBroadcastManager.getInstance(mActivity)
        localBroadcastManager.registerReceiver(
            receiver,
            IntentFilter("singin")//要接收的消息
        )
        // The refresh listener stops the spinner right after requesting data, so it never waits
        // for the response to arrive.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_layout)
            .setRefreshHeader(com.scwang.smartrefresh.layout.header.ClassicsHeader(mActivity))
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_layout)
            .setOnRefreshListener {
                presenter.getUserInfo()
                requireView().findViewById<SmartRefreshLayout>(R.id.smart_layout)
                    .finishRefresh(); //结束刷新
            }

        // The login entry is visible only while no token is stored under key_user_info_token.
        requireView().findViewById<TextView>(R.id.action_login)
            .setVisibility(if (TextUtils.isEmpty(SPUtils.getInstance().getString("key_user_info_token", ""))) View.VISIBLE else View.GONE);
        // Views registered with this are routed to onWidgetClick.
        requireView().findViewById<TextView>(R.id.action_login).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.my_magess_img).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.newcomer_strategy_container)
            .setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.my_info_container).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.vip_updata).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.my_invite).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.my_teach).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.my_tearm).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.my_order).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.bnt_withdraw).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.my_cumulative_gain_contioner)
            .setOnClickListener {
                val intent = Intent()
                intent.setClass(mActivity, WithdrawalRecordsActivity::class.java)
                startActivity(intent)
            }
        // Fades the title background from transparent to white over the first 90dp of scrolling:
        // scrolling 45dp gives percent 0.5, and anything past 90dp is clamped to 1.0.
        requireView().findViewById<NestedScrollView>(R.id.home_sv).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            var percent: Float = scrollY * 1.0f / SizeUtils.dp2px(90f)
            percent = if (percent > 1.0f)  1.0f  else  percent
            requireView().findViewById<View>(R.id.title_bg_view).setBackground(ColorUtil.getNewColorDrawableByStartEndColor(
                    mActivity,
                    percent,  // 透明度
                    R.color.transparent,  // 透明
                    R.color.white // 白色
            ))

        })
    }

    /**
     * Handles the views registered with this in initView. Clicks on vip_updata reach this only
     * until showUserInfo replaces that listener.
     */
    override fun onWidgetClick(v: View?) {
        when (v?.id) {
            com.daltevo.jisu.R.id.action_login -> {
                val intent = Intent(mActivity, LoginActivity::class.java);
                startActivity(intent)
            }
            com.daltevo.jisu.R.id.my_magess_img -> {
                val intent = Intent(mActivity, NoticeActivity::class.java);
                startActivity(intent)
            }
            com.daltevo.jisu.R.id.newcomer_strategy_container -> {
                val intent = Intent()
                intent.setClass(mActivity, GiftActivity::class.java)
                mActivity.startActivity(intent)
            }
            com.daltevo.jisu.R.id.my_info_container -> {
                Toast.makeText(mActivity, "维护中,敬请期待", Toast.LENGTH_SHORT).show();
            }

            // Without a stored token the user is sent to login instead of the invite screen.
            com.daltevo.jisu.R.id.my_invite -> { //点击邀请好友
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("key_user_info_token",""))) {
                    startActivity(Intent(mActivity, LoginActivity::class.java))
                    return
                }
                //邀请好友
                val intent = Intent()
                intent.setClass(mActivity, InviteActivity::class.java)
                startActivity(intent)

            }
            // my_order and vip_updata pass the same arguments to the QR code popup. my_tearm
            // passes the same arguments as menu item type "5".
            com.daltevo.jisu.R.id.my_order -> {
                PopupWindowUtils(mActivity).showWxQRCode("5", "0")
            }
            com.daltevo.jisu.R.id.vip_updata->{
                PopupWindowUtils(mActivity).showWxQRCode("5", "0")
            }
            com.daltevo.jisu.R.id.my_tearm -> {
                PopupWindowUtils(mActivity).showWxQRCode("1", "1")
            }
            com.daltevo.jisu.R.id.my_teach -> {
                PopupWindowUtils(mActivity).showWxQRCode("3", "0")
            }
        }
    }

    /**
     * Errors, completion and progress from the presenter are ignored, so a failed load leaves the
     * last shown data on screen.
     */
    override fun onError(e: Throwable?, type: Int) {

    }

    override fun onCompleted(type: Int) {

    }

    override fun showProgress(type: Int) {

    }

    override fun doBusiness() {

    }

    override fun initData(bundle: Bundle?) {

    }

    /**
     * The presenter is built with the host activity.
     */
    override fun createPresenter(): HomeMyPresenter {
        return HomeMyPresenter(mActivity);
    }

    /**
     * Created when the fragment is constructed, so initView and onDestroyView both use this
     * instance.
     */
    var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The reload runs only when the "signin_s" extra equals "ssss". A missing extra gives
            // null, the comparison is false and nothing is reloaded.
            if (intent.getStringExtra("signin_s").equals("ssss")) {
                presenter.getUserInfo()
            }
        }
    }

    /**
     * The list is cleared first, so repeated user info responses do not add duplicate rows. It
     * produces only the type codes 3, 4, 8, 5, 7 and 10, in that display order.
     */
    fun setData() {
        mList.clear()
        mList.add(MinItemBean(R.drawable.min_three_icon, "余额明细", "3"))
        mList.add(MinItemBean(R.drawable.min_three_icon, "金币明细", "4"))
        mList.add(MinItemBean(R.drawable.min_qi_icon, "归属调整", "8"))
        mList.add(MinItemBean(R.drawable.min_four_icon, "加群学习", "5"))
        mList.add(MinItemBean(R.drawable.min_six_icon, "消息中心", "7"))
        mList.add(MinItemBean(R.drawable.min_jiu_icon, "我的设置", "10"))
    }

    /**
     * Called by the presenter on every successful load. It rebuilds the layout manager, adapter
     * and listeners each time, so the handlers below always use the latest userinfo.
     */
    override fun showUserInfo(userinfo: UserInfoBean) {
        // With an empty headPic the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(userinfo.headPic)) {
            var imageView = requireView().findViewById<ImageView>(R.id.user_img)
            imageView.load(userinfo.headPic) {
                transformations(CircleCropTransformation())
            }
        }
        setData()
        val layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rly_item).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rly_item).isNestedScrollingEnabled = true
        minItemAdapter = MinItemAdapter(mList, mActivity)
        requireView().findViewById<RecyclerView>(R.id.rly_item).adapter = minItemAdapter

        // The two branches cover every integer. For example, a count of 0 shows the first VIP icon
        // and makes vip_updata open the rules popup. A count of 3 shows the second icon and makes
        // vip_updata open ManageActivity.
        if (userinfo.childrenTeamCount.toInt() <= 0) {
            requireView().findViewById<ImageView>(R.id.vip_img).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.vip_img)
                .setImageResource(R.drawable.vip_one_icon)
            requireView().findViewById<TextView>(R.id.tv_teams).text = "免费升级团长 开通后台\n解锁20%躺赚收入"
            requireView().findViewById<ImageView>(R.id.bnt_img)
                .setImageResource(R.drawable.bnt_guanlihoutai_icon)
            // This replaces the listener set with this in initView, so onWidgetClick no longer
            // sees vip_updata clicks.
            requireView().findViewById<ImageView>(R.id.vip_updata).setOnClickListener {
                PopupWindowUtils(mActivity).showGuiZe()
            }
        } else if (userinfo.childrenTeamCount.toInt() >= 1) {
            requireView().findViewById<ImageView>(R.id.vip_img).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.vip_img)
                .setImageResource(R.drawable.vip_two_icon)
            requireView().findViewById<TextView>(R.id.tv_teams).text =
                "直推粉丝分成15%\n二级粉丝分成5%"
            requireView().findViewById<ImageView>(R.id.bnt_img)
                .setImageResource(R.drawable.bnt_guanlihoutai_icon)
            requireView().findViewById<ImageView>(R.id.vip_updata).setOnClickListener {
                val intent = Intent()
                intent.setClass(mActivity, ManageActivity::class.java)
                startActivity(intent)
            }
        }

        // Bound in both team-count cases, so the VIP icon always opens the team rules popup.
        requireView().findViewById<ImageView>(R.id.vip_img).setOnClickListener {
            PopupWindowUtils(mActivity).showGuiZeTeam()
        }

        requireView().findViewById<TextView>(R.id.user_name).setText(
            userinfo.userName ?: "--"
        )
        requireView().findViewById<TextView>(R.id.user_code).text = String.format(
            "会员ID: %s",
            userinfo.registerNo ?: "--"
        )
        // Shows the first ten characters of createTime and expects the string to be at least that
        // long. A null value shows placeholder dashes instead.
        requireView().findViewById<TextView>(R.id.user_time).text =
            String.format(
                "注册时间: %s",
                if (userinfo.createTime == null) "-- -- --" else userinfo.createTime!!.substring(
                    0,
                    10
                )
            )
        requireView().findViewById<TextView>(R.id.recem_Code).text = String.format(
            "上级ID: %s",
            userinfo.recemCode ?: "--"
        )
        // Stores the member ID for use elsewhere; a null registerNo is saved as "--".
        SPUtils.getInstance().put("registerNo", userinfo.registerNo ?: "--")
        // ROUND_DOWN truncates toward zero to two decimals, so a balance of 12.349 displays as
        // 12.34 and is never rounded up.
        requireView().findViewById<TextView>(R.id.income_balance_number).text =
            BigDecimal(
                userinfo.balance
            ).setScale(2, BigDecimal.ROUND_DOWN).toString()
        requireView().findViewById<TextView>(R.id.cumulative_gain_number).text =
            BigDecimal(
                userinfo.totalAmount
            ).setScale(2, BigDecimal.ROUND_DOWN).toString()
        requireView().findViewById<ImageView>(R.id.my_magess_setting).setOnClickListener {
            val intent = Intent()
            intent.setClass(mActivity, SetingActivity::class.java)
            mActivity.startActivity(intent)
        }
        // This entry and the withdraw button share one rule: if no WeChat id is bound, show the
        // bind prompt; otherwise open the withdraw screen.
        requireView().findViewById<RelativeLayout>(R.id.my_income_balance_contaioner)
            .setOnClickListener {
                if (TextUtils.isEmpty(userinfo.wxId)) { //未绑定微信
                    PopupWindowUtils(mActivity).showBindWx(BindWxView {
                        WeiXinBindManager(mActivity).toBindWeiXin()
                    })
                } else {
                    val intent = Intent()
                    intent.setClass(mActivity, WithdrawActivity::class.java)
                    startActivity(intent)
                }

            }
        requireView().findViewById<TextView>(R.id.bnt_withdraw).setOnClickListener {
            if (TextUtils.isEmpty(userinfo.wxId)) { //未绑定微信
                PopupWindowUtils(mActivity).showBindWx(BindWxView {
                    WeiXinBindManager(mActivity).toBindWeiXin()
                })
            } else {
                val intent = Intent()
                intent.setClass(mActivity, WithdrawActivity::class.java)
                startActivity(intent)
            }
        }


        // Routes menu rows by type code. setData only produces 3, 4, 5, 7, 8 and 10, so codes 1,
        // 2, 6 and 9 act only if the adapter reports them.
        minItemAdapter.setOnItemClickListener(object : MinItemAdapter.OnItemClickListener {
            override fun onItemClick(type: String) {
                when (type) {
                    "1" -> {
                        val intent = Intent()
                        intent.setClass(mActivity, EstimatedDetailsActivity::class.java)
                        startActivity(intent)
                    }
                    "2" -> {
                        Toast.makeText(mActivity, "维护中", Toast.LENGTH_SHORT).show();
                    }
                    "3" -> {
                        val intent = Intent()
                        intent.setClass(mActivity, WithdrawalRecordsActivity::class.java)
                        startActivity(intent)
                    }
                    "4" -> {
                        startActivity(Intent(mActivity, GoldCoinRecordsActivity::class.java))
                    }

                    "5" -> {
                        PopupWindowUtils(mActivity).showWxQRCode("1", "1")
                    }

                    "6" -> {
                        Toast.makeText(mActivity, "维护中", Toast.LENGTH_SHORT).show();
                    }

                    "7" -> {
                        startActivity(Intent(mActivity, NoticeActivity::class.java))
                    }
                    "8" -> {
                        startActivity(Intent(mActivity, OwnershipActivity::class.java));
                    }
                    "9" -> {
                        Toast.makeText(mActivity, "维护中", Toast.LENGTH_SHORT).show();
                    }
                    "10" -> {
                        var intent = Intent()
                        intent.setClass(mActivity, SetingActivity::class.java)
                        mActivity.startActivity(intent)
                    }

                }
            }
        });

    }
}
