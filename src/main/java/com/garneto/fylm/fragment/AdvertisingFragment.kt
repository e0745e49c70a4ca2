/*
 * Shows a reward-task screen with the user's gold and balance, a list of up to four downloadable
 * packages, and two tasks that pay for watching ads. initView registers a local broadcast
 * receiver, fetches the user profile, preloads two rewarded ads and an interstitial, and asks the
 * presenter for the package list, which comes back through getData. The profile callback fills the
 * header and installs the click handlers for both tasks, so those buttons do nothing until the
 * first profile response arrives. A closed rewarded ad is reported through
 * WindowPresenter.getMainData, and a collect popup then starts 25-second countdowns. Both task
 * buttons share one debounce timestamp and use their label text as the lock.
 */
package com.garneto.fylm.fragment

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garneto.fylm.Config
import com.garneto.fylm.IView.IAdvertisingView
import com.garneto.fylm.IView.IUserInfoView
import com.garneto.fylm.LhApp
import com.garneto.fylm.R
import com.garneto.fylm.activity.AdvertisingActivity
import com.garneto.fylm.activity.BindPhoneActivity
import com.garneto.fylm.activity.ExchangeActivity
import com.garneto.fylm.activity.MoreActivity
import com.garneto.fylm.activity.SignInActivity
import com.garneto.fylm.activity.WithdrawActivity
import com.garneto.fylm.adapter.AdvertisingAdapter
import com.garneto.fylm.base.mvp.MvpBaseFragment
import com.garneto.fylm.bean.AdvertisingListBean
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.MainDataBean
import com.garneto.fylm.bean.UserInfoBean
import com.garneto.fylm.gift.activity.GiftActivity
import com.garneto.fylm.live.BindWxView
import com.garneto.fylm.presenter.AdvertisingPresenter
import com.garneto.fylm.presenter.MainDataView
import com.garneto.fylm.presenter.WindowPresenter
import com.garneto.fylm.utils.CheckVersionUtils
import com.garneto.fylm.utils.CustomDialog
import com.garneto.fylm.utils.PopupWindowUtils
import com.garneto.fylm.utils.ProxyDetector
import com.garneto.fylm.utils.SPUtils
import com.garneto.fylm.utils.SigMobShowInsNativeUtils
import com.windmill.sdk.WMAdSourceStatusListener
import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.interstitial.WMInterstitialAdListener
import com.windmill.sdk.interstitial.WMInterstitialAdRequest
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.reward.WMRewardAd
import com.windmill.sdk.reward.WMRewardAdListener
import com.windmill.sdk.reward.WMRewardAdRequest
import com.windmill.sdk.reward.WMRewardInfo

import com.sollenex.xueying.trade.account.WeiXinBindManager

import java.math.BigDecimal

/**
 * Silences deprecation warnings in this class, such as those for the no-argument Handler
 * constructor, BigDecimal.ROUND_DOWN and onRequestPermissionsResult.
 */
@Suppress("DEPRECATION")
class AdvertisingFragment(mPlate: String) : MvpBaseFragment<IAdvertisingView, AdvertisingPresenter?>(),
    IAdvertisingView{
    /**
     * Read on each access from the arguments Bundle rather than stored in a field, so it needs
     * arguments to be set and falls back to an empty string when the key is absent.
     */
    private val plate: String get() = requireArguments().getString("plate", "")
    /** The system recreates the fragment with this; the saved arguments bring its value back. */
    constructor() : this("")
    /**
     * Runs for both constructors and writes the plate into the arguments before the fragment is
     * attached; the getter above depends on this.
     */
    init {
        arguments = Bundle().apply { putString("plate", mPlate) }
    }
    /**
     * Rebuilt on each getData call; it holds the item click listener for the current list.
     */
    private var adapter: AdvertisingAdapter? = null
    /**
     * Rewarded ad for the single-view task. It is created once in loadAd, and loadPriceAd and
     * showAd then reuse it.
     */
    private var mRewardAd: WMRewardAd? =null
    /**
     * Rewarded ad for the five-view round, with its own placement id; it is created once in
     * loadAdFive.
     */
    private var mRewardAdFive: WMRewardAd? =null
    /**
     * Interstitial that is shown next to each collect popup; loadInster creates it once.
     */
    private var mInterstitialAd:WMInterstitialAd? =null
    /**
     * Each popup field holds only the latest popup of its kind, so its button handlers and the ad
     * callbacks dismiss whichever was shown last.
     */
    private var popupWindow: PopupWindow? =null
    private var popupWindowShouxia: PopupWindow? =null
    private var popupWindowFive: PopupWindow? =null
    private var popupWindowShouxiaFive: PopupWindow? =null
    /**
     * Shared by both task buttons: a tap on one within two seconds of a tap on the other is
     * ignored.
     */
    private var lastClickTime:Long = 0
    /**
     * In milliseconds. The check is strictly greater, so taps at 10000 and 12000 count as one tap,
     * while 10000 and 12001 both pass.
     */
    private val clickTimeInterval = 2000L
    /**
     * Set from returnGoldNum in each profile callback.
     */
    private var numFive:Int? =null
    private var minGold = 1000

    /**
     * Called by the presenter with the package list; it binds a new adapter to the RecyclerView
     * each time.
     */
    override fun getData(mData: AdvertisingListBean) {
        var manager = LinearLayoutManager(mActivity)

        // Nested scrolling is turned off so the list scrolls with the enclosing layout and not on
        // its own.
        view?.findViewById<RecyclerView>(R.id.rly_item)?.setNestedScrollingEnabled(false)
        view?.findViewById<RecyclerView>(R.id.rly_item)?.setLayoutManager(manager)
        // The list must not be null. take(4) keeps at most four entries: ten items give four rows,
        // two give two, and an empty list gives none.
        val packageManageVos = mData.packageManageVos!!
        val subPackage = packageManageVos.take(4).toMutableList()

        adapter = AdvertisingAdapter(subPackage, mActivity)
        view?.findViewById<RecyclerView>(R.id.rly_item)?.setAdapter(adapter)
        // A tap on a row goes straight to the permission check and download in startApkDownload.
        adapter!!.setOnItemClickListener(object : AdvertisingAdapter.OnItemClickListener {
            override fun onItemClick(bean: AdvertisingListBean.DataBean, postion: Int) {
                /**
                 * 权限判断
                 */
                startApkDownload(bean)
            }
        })

    }

    /**
     * Without the storage permission, this only asks for it and starts nothing, so the user has to
     * tap the item again after granting it.
     */
    fun startApkDownload(bean:AdvertisingListBean.DataBean){
        // The check and the request both use READ_EXTERNAL_STORAGE, and request code 200 matches
        // the branch in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(
                this.mActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) { //未开启存储权限
            //申请存储权限,200是请求码
            ActivityCompat.requestPermissions(
                mActivity, arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ), 200
            )
        } else {
            // Hands the item and its packageUrl to CheckVersionUtils with the download layout and
            // the fixed extra values shown, then opens its dialog.
            CheckVersionUtils(R.layout.activity_download, mActivity, bean.packageUrl, "","",bean,2).showUpdateVersion() //显示更新
        }
    }

    /**
     * Only reports the outcome with a toast and does not resume the download that was held back.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 200) {
            // An empty result array is treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mActivity, "权限获取成功，可以进行读取外部存储操作了", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(mActivity, "权限被拒绝，无法进行读取外部存储操作", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Refreshes the profile and the package list when a broadcast on the action registered in
     * initView carries the expected marker in the signin_s extra; any other value is ignored.
     */
    var receiver:BroadcastReceiver = object :BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            var str = intent!!.getStringExtra("signin_s")
            if(str == "ssss"){
                // Qualified with the fragment name so it calls the fragment's getUserInfo and not
                // a member of the receiver.
                this@AdvertisingFragment.getUserInfo()
                presenter!!.getAdvertisingList(plate)
            }
        }
    }

    /**
     * Unregisters the receiver that initView registered; the two calls pair up once per view
     * lifecycle.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(mActivity!!).unregisterReceiver(receiver)
    }

    /**
     * The call order matters: the receiver is registered first, and the profile request starts
     * before the ads load, because its callback stores the member id that the ad requests read.
     */
    override fun initView(savedInstanceState: Bundle?, view: View?) {
        LocalBroadcastManager.getInstance(mActivity!!).registerReceiver(receiver, IntentFilter("singin"))
        getUserInfo()
        loadAd()
        loadAdFive()
        loadInster()
        // The list arrives later through getData.
        presenter!!.getAdvertisingList(plate)
        this.view?.findViewById<ImageView>(R.id.bnt_singin)?.setOnClickListener(this)
        this.view?.findViewById<ImageView>(R.id.bnt_video)?.setOnClickListener(this)
        this.view?.findViewById<ImageView>(R.id.bnt_add_wx)?.setOnClickListener(this)
        this.view?.findViewById<ImageView>(R.id.bnt_zhuzhan)?.setOnClickListener(this)
        this.view?.findViewById<ImageView>(R.id.bnt_look_app)?.setOnClickListener(this)
        this.view?.findViewById<ImageView>(R.id.bnt_jiaocheng)?.setOnClickListener(this)
        // This view is registered twice with the same listener. onWidgetClick has no branch for it
        // or for layout_leader, so taps on them do nothing.
        this.view?.findViewById<LinearLayout>(R.id.layout_pai)?.setOnClickListener(this)
        this.view?.findViewById<LinearLayout>(R.id.layout_pai)?.setOnClickListener(this)
        this.view?.findViewById<RelativeLayout>(R.id.layout_leader)?.setOnClickListener(this)
        this.view?.findViewById<ImageView>(R.id.bnt_more_all)?.setOnClickListener(this)
        // These two buttons get their own lambdas and skip onWidgetClick.
        this.view?.findViewById<TextView>(R.id.bnt_duihuan)?.setOnClickListener {
            var intent = Intent()
            intent.setClass(mActivity, ExchangeActivity::class.java)
            startActivity(intent)
        }
        this.view?.findViewById<RelativeLayout>(R.id.bnt_xin)?.setOnClickListener {
            var intent = Intent()
            intent.setClass(mActivity,GiftActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Each call makes a new WindowPresenter. Its callback refills the header and replaces the
     * click handlers of the withdraw button and both task buttons, so those handlers always check
     * the newest profile data.
     */
    fun getUserInfo(){
        var windowPresenter = WindowPresenter()
        windowPresenter.getUserInfo(mActivity,object :IUserInfoView{
            override fun getData(mData: UserInfoBean) {
                // A missing mobile number sends the user to BindPhoneActivity and finishes the
                // host activity, but the header updates below still run.
                if (TextUtils.isEmpty(mData.mobile)){
                    var intent = Intent(mActivity,BindPhoneActivity::class.java)
                    intent.putExtra("mType","2")
                    startActivity(intent)
                    mActivity.finish()
                }
                // These stored values are read later by loadAd and loadAdFive when they build
                // their ad requests.
                SPUtils.getInstance().put("key_user_info_id",mData.memberId)
                SPUtils.getInstance().put("registerNo",mData.registerNo ?: "--")
                numFive = mData.returnGoldNum.toInt()
                view?.findViewById<TextView>(R.id.tv_user_gold)?.setText(mData.totalScore ?: "--")
                // Truncates rather than rounds: a balance of 12.349 shows as 12.34, and 5 shows as
                // 5.00.
                var mProfit = BigDecimal(mData.balance).setScale(2, BigDecimal.ROUND_DOWN).toString()
                view?.findViewById<TextView>(R.id.tv_user_yu_e)?.setText(mProfit)
                view?.findViewById<TextView>(R.id.tv_toAd)?.setText("每日可完成90次 (${mData.adTwentyCount}/90)")
                Log.e("测试广告","-========================1")
                // A string compare, so only exactly "50" hides the five-view task; the click
                // handler below still blocks any count of 50 or more.
                if(mData.returnGoldNum == "50"){
                    view?.findViewById<RelativeLayout>(R.id.bnt_toAd2)?.setVisibility(View.GONE)
                }else{
                    view?.findViewById<RelativeLayout>(R.id.bnt_toAd2)?.setVisibility(View.VISIBLE)
                }
                // The remainder is the position inside the current round of five: a count of 13
                // shows 3/5, and 15 shows 0/5.
                view?.findViewById<TextView>(R.id.tv_toAd2)?.setText("当前（${mData.returnGoldNum.toInt() % 5}/5）")
                Log.e("测试广告","-========================2")
                // A nonzero position shows the retrunGold amount; position 0, which starts a
                // round, shows the fixed big-reward text.
                if(mData.returnGoldNum.toInt() % 5 != 0){
                    view?.findViewById<TextView>(R.id.tv_big_gold)?.setText(mData.retrunGold)
                }else{
                    view?.findViewById<TextView>(R.id.tv_big_gold)?.setText("超大额")
                }
                Log.e("测试广告","-========================3")
                // Without a linked wxId, the popup offers the WeiXin binding flow; otherwise the
                // withdraw screen opens.
                view?.findViewById<TextView>(R.id.bnt_tixian)?.setOnClickListener {
                    if(TextUtils.isEmpty(mData.wxId)){
                        PopupWindowUtils(mActivity).showBindWx(object : BindWxView{
                            override fun bindWx() {
                                WeiXinBindManager(mActivity).toBindWeiXin()
                            }
                        })
                    }else{
                        var intent = Intent()
                        intent.setClass(mActivity,WithdrawActivity::class.java)
                        startActivity(intent)
                    }
                }

                // Single-view task. After the debounce it checks, in order, for a Wi-Fi proxy, for
                // developer settings, for the daily cap and for the countdown lock; each failed
                // check only shows a toast.
                view?.findViewById<RelativeLayout>(R.id.bnt_toAd)?.setOnClickListener {
                    Log.e("测试广告","-========================90")
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastClickTime > clickTimeInterval) {
                        lastClickTime = currentTime
                        if (ProxyDetector.checkWifiProxy()) {
                            Toast.makeText(mActivity,"当前网络环境异常请稍后重试",Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                        if (ProxyDetector.isOpenDevelopmentSetting(mActivity)) {
                            Toast.makeText(mActivity,"请关闭开发者模式",Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                        // The cap is compared as text, so only a count of exactly "90" blocks the
                        // task here.
                        if(mData.adTwentyCount == "90"){
                            Toast.makeText(mActivity,"今日次数以用完，请明日再试",Toast.LENGTH_SHORT).show()
                        }else{
                            // The label equals the finish text of setBntText only when no
                            // countdown is running, so this text compare acts as the lock.
                            if(view?.findViewById<TextView>(R.id.bnt_two_tenci)!!.text == "做任务"){
                                loadPriceAd()
                            }else{
                                Toast.makeText(mActivity,"请在倒计时结束后重试",Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }

                // Five-view task, with the same debounce and environment checks as the single-view
                // task, and the same timestamp.
                view?.findViewById<RelativeLayout>(R.id.bnt_toAd2)?.setOnClickListener {
                    Log.e("测试广告","-========================5==========")
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastClickTime > clickTimeInterval) {
                        lastClickTime = currentTime
                        if (ProxyDetector.checkWifiProxy()) {
                            Toast.makeText(mActivity,"当前网络环境异常请稍后重试",Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                        if (ProxyDetector.isOpenDevelopmentSetting(mActivity)) {
                            Toast.makeText(mActivity,"请关闭开发者模式",Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                        // Unlike the single-view task, the cap here is a numeric compare, so
                        // counts of 50 or more are blocked.
                        if(mData.returnGoldNum.toInt() >= 50){
                            Toast.makeText(mActivity,"今日次数以用完，请明日再试",Toast.LENGTH_SHORT).show()
                        }else{
                            // Locked until setBntTextFive writes its finish text.
                            if(view?.findViewById<TextView>(R.id.bnt_five)!!.text == "去领取") {
                                Log.e("测试广告","-=======================ssssssss==========")
                                // Passes the position in the round (0 to 4) as text, and the
                                // retrunGold amount for the last position.
                                loadPriceAdFive((mData.returnGoldNum.toInt() % 5).toString(),mData.retrunGold)
                            }else{
                                Toast.makeText(mActivity,"请在倒计时结束后重试",Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Opens the offer popup for the single-view task once loadPriceAd's ad has loaded; its save
     * button plays that ad.
     */
    private fun showPopupWindow() {
        val inflater = LayoutInflater.from(mActivity)
        val view = inflater.inflate(R.layout.popup_huode_jinbi_item, null)

        // 创建 PopupWindow 对象
        popupWindow =  PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)//设置popupwindow显示
        popupWindow!!.setBackgroundDrawable(null) // 设置背景，使其在外部可以关闭
        popupWindow!!.isTouchable = true
        popupWindow!!.isOutsideTouchable = true // 设置外部可以触摸
        popupWindow!!.setAnimationStyle(android.R.style.Animation_Dialog) // 设置动画效果

        // The popup is placed by the window of the withdraw button and centered on screen, so that
        // button has to be attached.
        popupWindow!!.showAtLocation(this.view?.findViewById<View>(R.id.bnt_tixian), Gravity.CENTER, 0, 0)

        var tv_price = view.findViewById<TextView>(com.daltevo.jisu.R.id.tv_price)
        var bnt_save = view.findViewById<ImageView>(R.id.bnt_save)
        var bnt_dimss = view.findViewById<ImageView>(R.id.bnt_dimss)
        // A native ad is drawn into this container while the popup is open.
        var mContainer = view.findViewById<FrameLayout>(R.id.container)
        tv_price?.setText("最高5000")
        SigMobShowInsNativeUtils.showInstersAd(mActivity,mContainer)
        bnt_save?.setOnClickListener {
            // showAd plays the loaded ad. If it is not ready yet, it only starts another load and
            // the popup stays open.
            showAd()
        }

        bnt_dimss?.setOnClickListener {
            popupWindow!!.dismiss()
        }

    }
    /**
     * Builds the rewarded ad on the first call only, with the stored member id and a user-data
     * map, and starts a load on each call.
     */
    private fun loadAd() {
        if (mRewardAd == null) {
            // If getUserInfo's callback has not stored an id yet, this reads whatever is already
            // saved under that key.
            val userId = SPUtils.getInstance().getString("key_user_info_id")
            val wifiIp = SPUtils.getInstance().getString("wifiIp")
            Log.e("userId_name","====================$userId")
            val userData = hashMapOf(
                "site" to "3",
                "packageName" to Config.APP_packageName,
                "wifiIp" to wifiIp,
                "unitTypeId" to LhApp.getInstance().androidId,
                "dataSource" to Config.APP_BEI_SHU
            )
            mRewardAd = WMRewardAd(
                mActivity,
                WMRewardAdRequest(Config.SIGMOB_AD_ID, userId, userData)
            )
        }
        // A load on each call keeps an ad ready for showAd.
        mRewardAd!!.loadAd()
    }

    /**
     * Shows a loading dialog, attaches fresh listeners to the shared ad and loads it. The next
     * load success opens the offer popup, and closing the played ad reports the view to the
     * server.
     */
    private fun loadPriceAd() {
        var customDialog = CustomDialog(mActivity, "加载中")
        customDialog.show()
        // If loadAd has not built the ad, the dialog is closed again and nothing is loaded.
        if(mRewardAd == null){
            customDialog.dismiss()
            return
        }
        // Only logs the per-source bidding and loading stages.
        mRewardAd!!.setAdSourceStatusListener(object : WMAdSourceStatusListener {
            override fun onAdSourceBiddingStart(adInfo: AdInfo) {
                Log.e("lance", "------onAdSourceBiddingStart------")
            }

            override fun onAdSourceBiddingSuccess(adInfo: AdInfo) {
                Log.e("lance", "------onAdSourceBiddingSuccess------")
            }

            override fun onAdSourceBiddingFailed(adInfo: AdInfo, wmAdapterError: WMAdapterError?) {
                Log.e("lance", "------onAdSourceBiddingFailed------")
            }

            override fun onAdSourceLoadStart(adInfo: AdInfo) {
                Log.e("lance", "------onAdSourceLoadStart------")
            }

            override fun onAdSourceLoadSuccess(adInfo: AdInfo) {
                Log.e("lance", "------onAdSourceLoadSuccess------")
            }

            override fun onAdSourceLoadFailed(adInfo: AdInfo, wmAdapterError: WMAdapterError?) {
                Log.e("lance", "------onAdSourceLoadFailed------：$wmAdapterError")
            }
        })
        // Replaces any listener set by an earlier call, so only the latest click's callbacks run.
        mRewardAd!!.setRewardedAdListener(object : WMRewardAdListener {
            override fun onVideoAdLoadSuccess(placementId: String?) {
                // The popup opens before the dialog closes, so the offer appears without a gap.
                showPopupWindow()
                customDialog.dismiss()
            }

            override fun onVideoRewarded(adInfo: AdInfo, rewardInfo: WMRewardInfo) {
                Log.e("lance==", "------onVideoRewarded2------$adInfo")
            }

            override fun onVideoAdPlayStart(adInfo: AdInfo) {
                Log.e("lance==", "------onVideoAdPlayStart------" + adInfo.placementId)
            }

            override fun onVideoAdPlayEnd(adInfo: AdInfo) {
                Log.e("lance==", "------onVideoAdPlayEnd,------" + adInfo.placementId)
            }

            override fun onVideoAdClicked(adInfo: AdInfo) {
                Log.e("lance==", "------onVideoAdclicked------" + adInfo.placementId)
            }

            override fun onVideoAdClosed(adInfo: AdInfo) {
                // Closing the ad also closes the offer popup, before the view is reported.
                popupWindow!!.dismiss()
                Log.e("userId_name","====================onVideoAdClosed:")
                var windowPresenter = WindowPresenter()
                // Sends the ad's loadId and eCPM with the task label. A success code opens the
                // collect popup with the returned userGold, which is skipped when null; any other
                // code shows the server message.
                windowPresenter.getMainData(adInfo.loadId,adInfo.geteCPM(),"正常看广",object : MainDataView {
                    override fun getMainData( dataBean: BaseResult<MainDataBean, String>?) {
                        if(dataBean!!.code == Config.RequestStateCode.SUCCUSS_CODE){
                            var userGold = dataBean.`data`.userGold
                            if (userGold != null) {
                                showShouXiaPopupWindow(userGold)
                            }
                        }else{
                            Toast.makeText(mActivity,dataBean.msg,Toast.LENGTH_SHORT).show()
                        }
                    }

                })
                Log.e("lance==", "------onVideoAdclosed------" + adInfo.placementId)
            }

            override fun onVideoAdLoadError(error: WindMillError?, placementId: String?) {
                Log.e("lance==", "------onVideoAdLoadError------$placementId")
                // The dialog stays up for two more seconds after a load failure, and no message is
                // shown.
                val handler = Handler()
                handler.postDelayed({
                    customDialog.dismiss()
                }, 2000)
            }

            override fun onVideoAdPlayError(error: WindMillError?, placementId: String?) {
                // The offer popup stays open, so the user can tap save again.
                Toast.makeText(mActivity, "播放失败，请重试", Toast.LENGTH_SHORT).show()
                Log.e("lance==", "------onVideoAdPlayError------$placementId")
            }

        })
        mRewardAd!!.loadAd()
    }

    /**
     * Shows the reward that was credited, next to a native ad and an interstitial. Either button
     * refreshes the profile and starts both 25-second countdowns, which locks both tasks.
     */
    fun showShouXiaPopupWindow(ecpm: String?) {
        val inflater = LayoutInflater.from(mActivity)
        val view = inflater.inflate(R.layout.popup_huode_jinbi_shouxia_item, null)

        // 创建 PopupWindow 对象
        popupWindowShouxia =  PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)//设置popupwindow显示
        popupWindowShouxia!!.setBackgroundDrawable(null) // 设置背景，使其在外部可以关闭
        popupWindowShouxia!!.isTouchable = true
        popupWindowShouxia!!.isOutsideTouchable = true // 设置外部可以触摸
        popupWindowShouxia!!.setAnimationStyle(android.R.style.Animation_Dialog) // 设置动画效果

        popupWindowShouxia!!.showAtLocation(this.view?.findViewById<View>(R.id.bnt_tixian), Gravity.CENTER, 0, 0)

        var tv_price = view.findViewById<TextView>(com.daltevo.jisu.R.id.tv_price)
        var bnt_save = view.findViewById<ImageView>(R.id.bnt_save)
        var bnt_dimss = view.findViewById<ImageView>(R.id.bnt_dimss)
        var mContainer = view.findViewById<FrameLayout>(R.id.container)
        // The value passed in is shown followed by the gold suffix; the single-view task passes
        // userGold here.
        tv_price?.setText("${ecpm}金币")
        SigMobShowInsNativeUtils.showInstersAd(mActivity,mContainer)
        // The interstitial only plays if it is loaded already; otherwise this triggers a reload
        // for the next popup.
        showInsterAd()

        // Both buttons do the same thing; only the order of the two countdown calls differs.
        bnt_save?.setOnClickListener {
            getUserInfo()
            setBntText(this.view?.findViewById<TextView>(R.id.bnt_two_tenci))
            setBntTextFive(this.view?.findViewById<TextView>(R.id.bnt_five))
            popupWindowShouxia!!.dismiss()
        }

        bnt_dimss?.setOnClickListener {
            getUserInfo()
            setBntTextFive(this.view?.findViewById<TextView>(R.id.bnt_five))
            setBntText(this.view?.findViewById<TextView>(R.id.bnt_two_tenci))
            popupWindowShouxia!!.dismiss()
        }

    }

    /**
     * Plays the loaded single-view ad. When it is not ready, it reloads instead, and the user has
     * to tap again.
     */
    private fun showAd() {
        if (mRewardAd!!.isReady) {
            val showOptions = hashMapOf(
                "scene_id" to "567",
                "scene_desc" to "测试"
            )
            mRewardAd!!.show(mActivity, showOptions)
        } else {
            //再次尝试加载
            loadAd()
        }
    }

    /**
     * 五连贴广告
     */

    private fun loadAdFive() {
        // Same pattern as loadAd but for the five-view placement, and its user data has no site
        // entry.
        if (mRewardAdFive == null) {
            val userId = SPUtils.getInstance().getString("key_user_info_id")
            val wifiIp = SPUtils.getInstance().getString("wifiIp")
            val userData = hashMapOf(
                "packageName" to Config.APP_packageName,
                "wifiIp" to wifiIp,
                "unitTypeId" to LhApp.getInstance().androidId,
                "dataSource" to Config.APP_BEI_SHU
            )
            mRewardAdFive = WMRewardAd(
                mActivity,
                WMRewardAdRequest(Config.SIGMOB_AD_FIVE_ID, userId, userData))
        }
        mRewardAdFive!!.loadAd()
    }

    /**
     * num is the position in the round (0 to 4), and gold is the reward shown at the last
     * position. Positions 0 and 4 first show an offer popup; positions 1 to 3 play the ad as soon
     * as it loads.
     */
    private fun loadPriceAdFive(num: String, gold: String) {
        Log.e("测试广告","------loadPriceAdFive------================")
        var customDialog = CustomDialog(mActivity, "加载中")
        customDialog.show()

        // Replaces any earlier listener on the shared ad. Unlike loadPriceAd, this sets no
        // source-status listener and does no null check.
        mRewardAdFive!!.setRewardedAdListener(object : WMRewardAdListener {
            override fun onVideoAdLoadSuccess(placementId: String?) {
                Log.e("测试广告","------setRewardedAdListener------================")
                // Takes the first cached ad to read its eCPM for the offer amount.
                var adInfo:AdInfo = mRewardAdFive!!.checkValidAdCaches().get(0)
                Log.e("测试广告","------num------" + num)
                if(num == "0" || num == "4"){
                    // Position 0 offers a tenth of the eCPM, cut to an integer: an eCPM of 2350
                    // gives 235. Position 4 shows gold instead.
                    var ecpm = (adInfo.geteCPM().toInt() * 0.1).toInt()
                    showPopupWindowFive(if (num=="0")ecpm.toString() else gold,num)
                }else{
                    showAdFive()
                }
                customDialog.dismiss()
            }

            override fun onVideoRewarded(adInfo: AdInfo, rewardInfo: WMRewardInfo) {
                Log.e("lance", "------onVideoRewarded------" + adInfo.placementId)
            }

            override fun onVideoAdPlayStart(adInfo: AdInfo) {
                Log.e("lance", "------onVideoAdPlayStart------" + adInfo.placementId)
            }

            override fun onVideoAdPlayEnd(adInfo: AdInfo) {
                Log.e("lance", "------onVideoAdPlayEnd,------" + adInfo.placementId)
            }

            override fun onVideoAdClicked(adInfo: AdInfo) {
                Log.e("lance", "------onVideoAdclicked------" + adInfo.placementId)
            }

            override fun onVideoAdClosed(adInfo: AdInfo) {
                Log.e("lance", "------onVideoAdclosed------" + adInfo.placementId)
                // Position 4 is the last view of a round and opens the collect popup. Every other
                // position restarts both countdowns right away, and refreshes the data once the
                // view is reported.
                if(num == "4"){
                    showShouXiaPopupWindowFive(gold)
                }else{
                    // After positions 0 to 3, both countdowns restart, so each view in the round
                    // waits 25 seconds before the next.
                    setBntTextFive(view?.findViewById<TextView>(R.id.bnt_five))
                    setBntText(view?.findViewById<TextView>(R.id.bnt_two_tenci))
                    if(num.toInt() != 0 && num.toInt() != 4){
                        // Counts the views left before the reward: position 1 says 3 more, and
                        // position 3 says 1 more.
                        Toast.makeText(mActivity,"再看"+(4-num.toInt())+"次广告即可获得奖励",Toast.LENGTH_SHORT).show()
                    }
                }
                var windowPresenter = WindowPresenter()
                // The label counts from one, so position 0 is reported as view 1. The response
                // itself is not read.
                windowPresenter.getMainData(adInfo.loadId,adInfo.geteCPM(),"五次看广第${num.toInt() + 1}次",object :MainDataView{
                    override fun getMainData( dataBean: BaseResult<MainDataBean, String>?) {
                        // Position 4 skips this refresh because the collect popup's buttons
                        // refresh the profile themselves.
                        if(num != "4"){
                            getUserInfo()
                        }
                    }
                })
            }

            override fun onVideoAdPlayError(error: WindMillError?, placementId: String?) {
                Toast.makeText(mActivity, "播放失败，请重试", Toast.LENGTH_SHORT).show()
            }
            override fun onVideoAdLoadError(error: WindMillError?, placementId: String?) {
                // Waits two seconds, then shows a failure toast and closes the dialog.
                val handler = Handler()
                handler.postDelayed({
                    Toast.makeText(mActivity, "加载失败，请重试", Toast.LENGTH_SHORT).show()
                    customDialog.dismiss()
                }, 2000)
            }
        })
        mRewardAdFive!!.loadAd()
    }

    /**
     * Plays the five-view ad when it is ready; otherwise it reloads, and the current step is not
     * played.
     */
    private fun showAdFive() {
        if (mRewardAdFive!!.isReady) {
            val showOptions = hashMapOf(
                "scene_id" to "567",
                "scene_desc" to "测试"
            )
            mRewardAdFive!!.show(mActivity, showOptions)
        } else {
            //再次尝试加载
            loadAdFive()
        }
    }

    /**
     * Offer popup for positions 0 and 4 of a round. Save plays the ad and closes the popup; the
     * other button only closes it, and the round stays at that position.
     */
    private fun showPopupWindowFive(ecpm: String?,num:String?) {
        Log.e("测试广告","------showPopupWindowFive------")
        val inflater = LayoutInflater.from(mActivity)
        val view = inflater.inflate(R.layout.popup_huode_gold_five_item, null)
        // 创建 PopupWindow 对象
        popupWindowFive =  PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)//设置popupwindow显示
        popupWindowFive!!.setBackgroundDrawable(null) // 设置背景，使其在外部可以关闭
        popupWindowFive!!.isTouchable = true
        popupWindowFive!!.isOutsideTouchable = true // 设置外部可以触摸
        popupWindowFive!!.setAnimationStyle(android.R.style.Animation_Dialog) // 设置动画效果

        popupWindowFive!!.showAtLocation(this.view?.findViewById<View>(R.id.bnt_tixian), Gravity.CENTER, 0, 0)

        var tv_price = view.findViewById<TextView>(com.daltevo.jisu.R.id.tv_price)
        var bnt_mages = view.findViewById<TextView>(R.id.bnt_magess)
        var bnt_save = view.findViewById<ImageView>(R.id.bnt_save)
        var bnt_dimss = view.findViewById<ImageView>(R.id.bnt_dimss)
        var mContainer = view.findViewById<FrameLayout>(R.id.container)
        tv_price?.setText("${ecpm}金币")
        // Shows the raw position, so the first view of a round reads 0/5 and the last reads 4/5.
        bnt_mages?.setText("第${num}/5条")
        SigMobShowInsNativeUtils.showInstersAd(mActivity,mContainer)

        bnt_save?.setOnClickListener {
            showAdFive()
            // The popup is dismissed after show is called, so the ad can open over it.
            popupWindowFive!!.dismiss()
        }

        bnt_dimss?.setOnClickListener {
            popupWindowFive!!.dismiss()
        }

    }

    /**
     * Collect popup shown after the last view of a round, with the same native ad, interstitial
     * and countdown handling as showShouXiaPopupWindow.
     */
    private fun showShouXiaPopupWindowFive(gold: String?) {
        val inflater = LayoutInflater.from(mActivity)
        val view = inflater.inflate(R.layout.popup_huode_gold_shouxia_five_item, null)

        // 创建 PopupWindow 对象
        popupWindowShouxiaFive =  PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)//设置popupwindow显示
        popupWindowShouxiaFive!!.setBackgroundDrawable(null) // 设置背景，使其在外部可以关闭
        popupWindowShouxiaFive!!.isTouchable = true
        popupWindowShouxiaFive!!.isOutsideTouchable = true // 设置外部可以触摸
        popupWindowShouxiaFive!!.setAnimationStyle(android.R.style.Animation_Dialog) // 设置动画效果

        popupWindowShouxiaFive!!.showAtLocation(this.view?.findViewById<View>(R.id.bnt_tixian), Gravity.CENTER, 0, 0)

        var tv_price = view.findViewById<TextView>(com.daltevo.jisu.R.id.tv_price)
        var bnt_save = view.findViewById<ImageView>(R.id.bnt_save)
        var bnt_dimss = view.findViewById<ImageView>(R.id.bnt_dimss)
        var mContainer = view.findViewById<FrameLayout>(R.id.container)
        // Shows the round's retrunGold amount as it was when the round's last view started.
        tv_price?.setText("${gold}金币")
        SigMobShowInsNativeUtils.showInstersAd(mActivity,mContainer)
        showInsterAd()
        bnt_save?.setOnClickListener {
            getUserInfo()
            setBntTextFive(this.view?.findViewById<TextView>(R.id.bnt_five))
            setBntText(this.view?.findViewById<TextView>(R.id.bnt_two_tenci))
            popupWindowShouxiaFive!!.dismiss()
        }

        bnt_dimss?.setOnClickListener {
            getUserInfo()
            setBntTextFive(this.view?.findViewById<TextView>(R.id.bnt_five))
            setBntText(this.view?.findViewById<TextView>(R.id.bnt_two_tenci))
            popupWindowShouxiaFive!!.dismiss()
        }

    }

    /**
     * Creates the interstitial once, with a fixed user id and options, and then sets a listener
     * and starts a load on each call.
     */
    fun loadInster() {
        if (mInterstitialAd == null) {
            val options = hashMapOf(
                "user_id" to "12345"
            )
            //创建插屏请求
            val interactionRequest = WMInterstitialAdRequest(Config.SIGMOB_INSTER_ID,"12345",options
            )
            //根据activity的context来创建插屏广告
            mInterstitialAd = WMInterstitialAd(mActivity, interactionRequest)
        }
        //广告加载结果的回调接口
        mInterstitialAd!!.setInterstitialAdListener(object : WMInterstitialAdListener {
            // All of the callbacks are empty, so load and play results are ignored, and a failed
            // load stays unnoticed until the next showInsterAd.
            override fun onInterstitialAdClicked(adInfo: AdInfo) {}
            override fun onInterstitialAdClosed(adInfo: AdInfo) {}
            override fun onInterstitialAdLoadError(error: WindMillError?, placementId: String?) {}
            override fun onInterstitialAdLoadSuccess(placementId: String?) {}
            override fun onInterstitialAdPlayEnd(adInfo: AdInfo?) {}
            override fun onInterstitialAdPlayError(error: WindMillError?, placementId: String?) {}
            override fun onInterstitialAdPlayStart(adInfo: AdInfo?) {}
        })
        mInterstitialAd!!.loadAd()
    }

    /**
     * Called from both collect popups. It plays the interstitial if one is loaded; otherwise it
     * starts a load so a later popup can show one.
     */
    private fun showInsterAd() {
        if (mInterstitialAd!!.isReady) {
            val showOptions = hashMapOf(
                "scene_id" to "567",
                "scene_desc" to "测试"
            )
            mInterstitialAd!!.show(mActivity, showOptions)
        } else {
            //再次尝试加载
            loadInster()
        }
    }

    /**
     * Counts down 25 seconds on the single-view task button and then writes the label that unlocks
     * it. Each call starts a new timer and cancels none already running, and a second tick value
     * of 24999 ms shows 24.
     */
    fun setBntText(tv_bnt: TextView?){
        object : CountDownTimer(25000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // 每秒钟的操作
                tv_bnt?.setText((millisUntilFinished / 1000).toString() + "秒")
            }

            override fun onFinish() {
                // 倒计时结束后的操作
                tv_bnt?.setText("做任务")
            }
        }.start()
    }

    /**
     * Same countdown for the five-view button, ending on the label that its click handler treats
     * as unlocked.
     */
    fun setBntTextFive(tv_bnt: TextView?){
        object : CountDownTimer(25000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // 每秒钟的操作
                tv_bnt?.setText((millisUntilFinished / 1000).toString() + "秒")
            }

            override fun onFinish() {
                // 倒计时结束后的操作
                tv_bnt?.setText("去领取")
            }
        }.start()
    }

    /**
     * The base class calls this to create the presenter that getAdvertisingList goes through.
     */
    override fun createPresenter(): AdvertisingPresenter {
        return AdvertisingPresenter()
    }

    /**
     * The view ids looked up in this class belong to this layout.
     */
    override fun bindLayout(): Int {
        return R.layout.activity_advertising
    }

    override fun initData(savedInstanceState: Bundle?) {}

    override fun doBusiness() {}
    override fun onError(e: Throwable?, type: Int) {}

    override fun onCompleted(type: Int) {}
    /**
     * Routes clicks from the views registered in initView. Ids without a branch do nothing.
     */
    override fun onWidgetClick(view: View?) {
        when(view?.id){
            // The sign-in button and this second entry both open the same screen.
            com.daltevo.jisu.R.id.bnt_singin,com.daltevo.jisu.R.id.bnt_zhuzhan->{
                SignInActivity.start(mActivity)
            }
            com.daltevo.jisu.R.id.bnt_add_wx->{

            }
            // Asks, through a local broadcast, for the video section. Nothing is sent once the
            // fragment has lost its context.
            com.daltevo.jisu.R.id.bnt_video->{
                var intent = Intent("actionName")
                intent.putExtra("type","video")
                // 发送本地广播
                context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
            }
            // Both entries open the full app list screen.
            com.daltevo.jisu.R.id.bnt_look_app,com.daltevo.jisu.R.id.bnt_more_all->{
                var intent = Intent()
                intent.setClass(mActivity,AdvertisingActivity::class.java)
                startActivity(intent)
            }
            com.daltevo.jisu.R.id.bnt_jiaocheng->{
                var intent = Intent()
                intent.setClass(mActivity,MoreActivity::class.java)
                // Both extras are fixed at the value shown for this entry.
                intent.putExtra("big_more_type","0")
                intent.putExtra("xiao_more_type","0")
                startActivity(intent)
            }
        }
    }

    override fun showProgress(type: Int) {}
}
