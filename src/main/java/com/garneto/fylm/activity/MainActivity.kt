/*
 * Hosts five tab pages in one container, showing one at a time, and adds startup popups, a novice
 * guide, sign-in, update checks and an account check on top. Tab changes from the TabBar arrive in
 * onTabChanged, which hides every page fragment and then shows the chosen one, creating it on
 * first use. The guide clicks and local broadcasts on "actionName" switch pages by calling
 * setCurrentTab. initView attaches the tab listener before selecting the home tab, registers the
 * receiver that onDestroy unregisters, and starts three server requests whose callbacks toggle
 * overlays. Each onResume posts a message that runs the update check, and re-fetches user info so
 * that a blacklisted user is logged out after five seconds.
 */
package com.garneto.fylm.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.garneto.fylm.IView.IBaiFenBiView
import com.garneto.fylm.IView.IMainView
import com.garneto.fylm.IView.IUserInfoView
import com.garneto.fylm.LhApp
import com.garneto.fylm.R
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.bean.NoticeListBean
import com.garneto.fylm.bean.PercentageBean
import com.garneto.fylm.bean.UpdateBean
import com.garneto.fylm.bean.UserInfoBean
import com.garneto.fylm.fragment.CollegesFragment
import com.garneto.fylm.fragment.HomeMyFragment
import com.garneto.fylm.fragment.HomePageFragment
import com.garneto.fylm.fragment.VideoFragment
import com.garneto.fylm.presenter.MainPresenter
import com.garneto.fylm.presenter.NoticeView
import com.garneto.fylm.presenter.WifIpPerster
import com.garneto.fylm.presenter.WifIpView
import com.garneto.fylm.presenter.WindowPresenter
import com.garneto.fylm.teams.TeamsFragment
import com.garneto.fylm.utils.CheckVersionUtils
import com.garneto.fylm.utils.PopupWindowUtils
import com.garneto.fylm.utils.SPUtils
import com.garneto.fylm.widget.DragFloatActionButton
import com.garneto.fylm.widget.TabBar

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Acts as its own tab listener and MVP view; of the LocationListener callbacks, the provider and
 * status ones have empty bodies.
 */
class MainActivity : MvpBaseActivity<IMainView, MainPresenter>(), IMainView, TabBar.OnTabChangeListener,
    LocationListener {
    /**
     * Each page fragment stays null until its tab is first chosen, then is kept and reused, so
     * each one is built at most once per activity instance.
     */
    private var mHomeFragment: HomePageFragment? = null
    private var mCollegeFragment: CollegesFragment? = null
    private var mVideoFragment: VideoFragment? = null
    private var mMyFragment: HomeMyFragment? = null
    private var mTeamFragment: TeamsFragment? = null
    private var mTabBar: TabBar? = null
    /**
     * Tab indices used with TabBar.setCurrentTab and compared in onTabChanged; any index other
     * than 0 to 3 falls through to the my page.
     */
    val TAB_HOME_PAGE: Int = 0
    val TAB_COLLEGE_PAGE: Int = 1
    val TAB_VIDEO_PAGE: Int = 2
    val TAB_TEAM_PAGE: Int = 3
    val TAB_MY_PAGE: Int = 4
    /**
     * Set just before some tab switches by the guide and the receiver, but read only when
     * CollegesFragment is first constructed, so a value set after the college page exists does not
     * reach it.
     */
    var FU_YE_PAGE: Int = 0
    /**
     * Current step of the novice guide, starting at 1; each click on the guide image moves it to 2
     * and then 3, and step 3 leaves it unchanged, so later clicks repeat step 3.
     */
    var xin_counts: Int = 1
    var movableSwitch: Boolean = false

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private var backPressedTime: Long = 0
    private val timeInterval: Long = 2000

    private var huodongisShow: String = "false"
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest launch intent, not
        // the one that created the activity.
        setIntent(intent)
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Marks the user as logged in each time the main screen is built.
        SPUtils.getInstance().put("login", "true")


        Log.e("测试id=======111",LhApp.getInstance().getIMEI())

        var test : BigDecimal = BigDecimal(0.00574).setScale(3,BigDecimal.ROUND_DOWN)

        Log.e("xxxxxxx","=====================${test}")
        mTabBar = findViewById<TabBar>(R.id.tabbar)

        // The listener is attached before the home tab is selected below, so that the initial
        // selection can reach onTabChanged.
        if (mTabBar != null) {
            mTabBar!!.setOnTabChangeListener(this)
        }

        if (mTabBar != null) {
            mTabBar!!.setCurrentTab(TAB_HOME_PAGE)
        }

        //注册广播
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(receiver, IntentFilter("actionName"))


        //签到按钮监听
        findViewById<DragFloatActionButton>(R.id.main_float_qiandao).setOnClickListener(this)


        //个人信息
        WindowPresenter().getUserInfo(mActivity!!, object : IUserInfoView {
            override fun getData(mData: UserInfoBean) {
                // The member id and class id from the server are cached in preferences under these
                // keys.
                SPUtils.getInstance().put("key_user_info_id", mData.memberId)

                SPUtils.getInstance().put("clazzId", mData.clazzId)

                // A user whose creation time equals the latest login time counts as new. The guide
                // overlay shows only once, because "xin" defaults to "true" when never stored and
                // is set to "false" the first time. For example, equal times on the first launch
                // show the overlay, while a later launch with the same times hides it.
                if (mData.createTime == mData.recentLoginTime) {
                    //新用户-可以显示弹窗
                    if (SPUtils.getInstance().getString("xin", "true") == "true") {
                        findViewById<RelativeLayout>(R.id.xin_layout).visibility = View.VISIBLE
                        SPUtils.getInstance().put("xin", "false")
                    } else {
                        findViewById<RelativeLayout>(R.id.xin_layout).visibility = View.GONE
                    }


                } else {
                    //老用户
                    findViewById<RelativeLayout>(R.id.xin_layout).visibility = View.GONE
                }

                Log.e("测试","=============${mData.createTime}=========${mData.recentLoginTime}")
            }
        })
        //活动跟pk
        WindowPresenter().getBaiFenBi(object : IBaiFenBiView {
            override fun showBaiFenBi(mData: PercentageBean) {
                // The activity image shows only when the flag is exactly the string "true"; any
                // other value, including null, hides it.
                if (mData.activityLeadOnOff == "true") {
                    findViewById<ImageView>(R.id.huodong_img).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.huodong_img).visibility = View.GONE
                }
            }

        })
        //直播弹窗
        WindowPresenter().getNoticeList(object : NoticeView {
            override fun getNotice(mList: ArrayList<NoticeListBean>?) {
                    //获取第一个弹窗的日期参数及图片地址
                    val time: String? = mList?.firstOrNull()?.createTime
                    // Only the text before the first space is compared, so createTime must start
                    // with a date in the same yyyy-MM-dd form as df for the live popup to show. No
                    // notice, or none with a time, shows the QR code.
                    val listTime = (time ?: "").split(" ")
                    Log.e("时间戳", "=============${listTime[0]}")
                    // format uses the device's default time zone, so today's date here is the
                    // local date.
                    val df = SimpleDateFormat("yyyy-MM-dd")
                    Log.e("时间戳", "=============当前日期：${df.format(Date())}")
                    if (listTime[0] == df.format(Date())) {
                        // Reaching this branch means the first notice had a createTime, so mList
                        // holds at least one element and get(0) is that notice.
                        PopupWindowUtils(mActivity).showLive(mList?.get(0)?.imageUrl)
                    } else {
                        PopupWindowUtils(mActivity).showWxQRCode("1", "1")
                    }
            }

        })

        //新手引导
        findViewById<ImageView>(R.id.novice_guide).setOnClickListener {
            // Guide steps: step 1 moves to the my tab and shows the second set of images, step 2
            // moves to the college tab and hides the activity image, and step 3 ends the guide.
            when (xin_counts) {
                1 -> {
                    this.FU_YE_PAGE = 4
                    mTabBar?.setCurrentTab(TAB_MY_PAGE)
                    findViewById<ImageView>(R.id.novice_guide).setImageResource(R.drawable.two_bu_icon)
                    findViewById<ImageView>(R.id.huodong_img).setImageResource(R.drawable.two_xiao_icon)
                    xin_counts = 2
                }
                2 -> {
                    // Set before the switch so that a college page created by this switch receives
                    // 1.
                    this.FU_YE_PAGE = 1
                    mTabBar?.setCurrentTab(TAB_COLLEGE_PAGE)
                    findViewById<ImageView>(R.id.novice_guide).setImageResource(R.drawable.three_bu_icon)
                    findViewById<ImageView>(R.id.huodong_img).visibility = View.GONE
                    xin_counts = 3
                }
                3 -> {
                    // The last step hides the guide and asks again for the activity flag;
                    // getActivityNewPeoper is called only when that flag is "true".
                    findViewById<ImageView>(R.id.novice_guide).visibility = View.GONE
                    //关闭第二蚕引导页
                    WindowPresenter().getBaiFenBi(object : IBaiFenBiView {
                        override fun showBaiFenBi(mData: PercentageBean) {
                            if (mData.activityLeadOnOff == "true") {
                                WindowPresenter().getActivityNewPeoper()
                            }

                        }

                    })
                }
            }

        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver added in initView and drops pending handler messages, so no
        // queued update check runs after the activity is gone.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(receiver)
        myHandler.removeCallbacksAndMessages(null)
    }

    override fun onLocationChanged(location: Location) {
        TODO("Not yet implemented")
    }

    override fun createPresenter(): MainPresenter {
        return MainPresenter(this)
    }

    override fun getUpdate(updateBean: UpdateBean) {
        Log.e(
            "版本更新：",
            updateBean.verNo.toString() + "=========" + getPackageInfo(mActivity).toString()
        )
        // Any difference between the server version string and the installed one, higher or lower,
        // opens the update dialog; verNo must be non-null, or the !! throws.
        if (!updateBean.verNo!!.equals(getPackageInfo(mActivity))) {


            CheckVersionUtils(
                R.layout.dialog_update_version,
                mActivity,
                updateBean.verUrl,
                updateBean.updateContent,
                updateBean.verNo,
                null,
                1
            ).showUpdateVersion()
        }
        Log.e(
            "版本号",
            "后台：" + updateBean.verNo.toString() + " 系统：" + getPackageInfo(mActivity)
        )

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 200 with its first permission granted runs the same update check that
        // onResume posts; a denial or an empty result does nothing.
        if (requestCode == 200 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.getUpdate()
        }
    }

    override fun bindLayout(): Int {
        // requestFeature only takes effect before content is added to the window, so it runs here,
        // ahead of the returned layout being used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        }
        return R.layout.activity_main
    }

    override fun onWidgetClick(view: View) {
        when (view.id) {
            com.daltevo.jisu.R.id.main_float_qiandao -> {
                // Without a stored token the user is sent to login, and the sign-in flow does not
                // start.
                if (TextUtils.isEmpty(SPUtils.getInstance().getString("key_user_info_token", ""))) {
                    startActivity(Intent(this, LoginActivity::class.java))
                    return
                }

                //签到获取wifIp
                WifIpPerster.getUserIp(object : WifIpView {
                    override fun getIp(ip: String?) {
                        var intent = Intent(mActivity, SignInActivity::class.java);
                        intent.putExtra("wifIp", ip.toString());
                        startActivity(intent)
                    }
                })
            }
        }
    }

    override fun onTabChanged(tabIndex: Int, clicked: Boolean, lastTabIndex: Int) {
        hideAllPage()
        // The video tab swaps its normal view for a selected image, and every other tab restores
        // the normal view.
        if (tabIndex == TAB_VIDEO_PAGE) {
            findViewById<RelativeLayout>(R.id.video_normal).visibility = View.GONE
            findViewById<ImageView>(R.id.video_selected).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.video_normal).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.video_selected).visibility = View.GONE
        }
        if (tabIndex == TAB_HOME_PAGE) {
            // Each branch creates its fragment lazily and shows it under a fixed tag in the shared
            // container.
            if (mHomeFragment == null) {
                mHomeFragment = HomePageFragment()
            }
            showFragment(R.id.home_container, mHomeFragment, "homePage")
        } else if (tabIndex == TAB_COLLEGE_PAGE) {
            if (mCollegeFragment == null) {
                // FU_YE_PAGE is read only here, so the college page keeps the value it had at
                // creation.
                mCollegeFragment = CollegesFragment(FU_YE_PAGE)

            }
            showFragment(R.id.home_container, mCollegeFragment, "college")
        } else if (tabIndex == TAB_VIDEO_PAGE) {
            if (mVideoFragment == null) {
                mVideoFragment = VideoFragment()
            }
            showFragment(R.id.home_container, mVideoFragment, "video")
        } else if (tabIndex == TAB_TEAM_PAGE) {
            if (mTeamFragment == null) {
                mTeamFragment = TeamsFragment()
            }
            showFragment(R.id.home_container, mTeamFragment, "team")
        } else {
            if (mMyFragment == null) {
                mMyFragment = HomeMyFragment()
            }
            showFragment(R.id.home_container, mMyFragment, "my");
        }
    }

    /**
     * 隐藏所有的子fragment
     */
    fun hideAllPage() {
        // Called for all five fields, including those still null for tabs that have not been
        // opened yet.
        hideFragment(mHomeFragment);
        hideFragment(mCollegeFragment);
        hideFragment(mVideoFragment);
        hideFragment(mMyFragment);
        hideFragment(mTeamFragment);
    }

    //判断用户是否被封号
    override fun onResume() {
        super.onResume()
        // Message 1 is handled by myHandler, which calls presenter.getUpdate, so the version check
        // runs on every resume.
        val msg = Message()
        msg.what = 1
        myHandler.sendMessage(msg)
        WindowPresenter().getUserInfo(mActivity!!, object : IUserInfoView {
            override fun getData(mData: UserInfoBean) {
                // Only a blacklist value of "1" shows the violation popup and schedules the forced
                // logout; any other value leaves the session alone.
                if (mData.blacklist == "1") {
                    PopupWindowUtils(mActivity).showWeiGuiMagess()
                    val myHandler = Handler(Looper.getMainLooper())
                    // The worker thread only sleeps and then posts the logout to the main looper,
                    // so the logout steps run on the main thread.
                    class MyThread(private val handler: Handler,
                                   private val activity: MainActivity) : Thread() {
                        override fun run() {
                            try {
                                sleep(5000) // Sleep for 5 seconds

                                // After the five-second delay, the token is cleared, login opens,
                                // the logout request is sent and this activity finishes, the same
                                // steps as the "userout" broadcast.
                                handler.post {
                                    SPUtils.getInstance().put("key_user_info_token", "")
                                    startActivity(Intent(mActivity, LoginActivity::class.java));
                                    WindowPresenter().putLogOut()
                                    finish()
                                    println("5 秒后执行的任务")
                                }
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Start the thread
                    MyThread(myHandler, this@MainActivity).start()
                }
            }

        })
    }

    override fun onBackPressed() {
        // A press more than 2000 ms after the last toast resets the timer and shows the toast
        // again, and a press within 2000 ms exits. For example, presses at 0 and 1500 ms exit,
        // while presses at 0 and 2500 ms only show the toast twice.
        if (System.currentTimeMillis() - backPressedTime > timeInterval) {
            backPressedTime = System.currentTimeMillis()
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show()
        } else {
            super.onBackPressed()
        }
    }

    override fun doBusiness() {
    }

    /**
     * Registered in initView for the "actionName" action; the "type" extra picks what happens, and
     * unknown or missing types are ignored.
     */
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.getStringExtra("type")) {
                "userout" -> {
                    SPUtils.getInstance().put("key_user_info_token", "")
                    startActivity(Intent(mActivity, LoginActivity::class.java));
                    WindowPresenter().putLogOut()
                    finish()
                }
                "video" -> {
                    // Records the page number before changing tab; only the college page reads it,
                    // and only when it is created.
                    FU_YE_PAGE = 2
                    mTabBar?.setCurrentTab(TAB_VIDEO_PAGE)
                }
                "teams" -> {
                    FU_YE_PAGE = 3
                    mTabBar?.setCurrentTab(TAB_TEAM_PAGE)
                }
                "fuye" -> {
                    FU_YE_PAGE = 1
                    mTabBar?.setCurrentTab(TAB_COLLEGE_PAGE)
                }

                "finish" -> {
                    this@MainActivity.finish();
                }
            }
        }
    }

    override fun onCompleted(type: Int) {
    }

    override fun onError(e: Throwable?, type: Int) {
    }

    override fun openBindPhone() {
    }

    override fun showProgress(type: Int) {
    }

    override fun onProviderDisabled(provider: String) {

    }

    override fun onProviderEnabled(provider: String) {

    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    /**
     * Handler() without a looper binds to the thread that builds the activity, and only what == 1
     * does anything.
     */
    private val myHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> presenter.getUpdate()
            }
            super.handleMessage(msg)
        }
    }
    companion object {
        val EXTRA_BIND_PHONE = "extra_bind_phone"
    }

}
