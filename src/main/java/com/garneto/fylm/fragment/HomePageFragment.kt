/*
 * Runs a home screen that shows earnings figures, an auto-playing image banner, a one-tab pager
 * and a set of tappable entries under a title bar that darkens on scroll. initView asks the
 * presenter for banner data and wires refresh, scrolling, the pager and click listeners. The
 * presenter answers through getHomeBanner, which fills the figures, rebuilds the banner and
 * replaces its click routing. Banner autoplay follows onStart and onStop, and onWidgetClick routes
 * clicks by view id to activities, popups or local broadcasts.
 */
package com.garneto.fylm.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.garneto.fylm.IView.IHomePageView
import com.garneto.fylm.R
import com.garneto.fylm.activity.CloudCourseActivity
import com.garneto.fylm.activity.EventsTwoActivity
import com.garneto.fylm.activity.InviteActivity
import com.garneto.fylm.activity.MoreActivity
import com.garneto.fylm.activity.NoticeActivity
import com.garneto.fylm.activity.SignInActivity
import com.garneto.fylm.activity.WebActivity
import com.garneto.fylm.adapter.FragmentAdapter
import com.garneto.fylm.base.mvp.MvpBaseFragment
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.HomeBnnerBean
import com.garneto.fylm.bean.HomePageListBean
import com.garneto.fylm.bean.TitleBean
import com.garneto.fylm.presenter.HomePagePresenter
import com.garneto.fylm.utils.ColorUtil
import com.garneto.fylm.utils.PopupWindowUtils
import com.garneto.fylm.utils.SizeUtils
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader
import kotlinx.android.synthetic.main.fragment_home_page.*

import java.math.BigDecimal
import java.util.ArrayList

class HomePageFragment : MvpBaseFragment<IHomePageView, HomePagePresenter>(), IHomePageView {

    /**
     * Start time of the last accepted search or side-job click, shared by both entries, so a click
     * on one blocks the other for the whole interval. At 0 the first click always passes, since
     * the current epoch time far exceeds 8000.
     */
    private var lastClickTime: Long = 0
    /**
     * Both lists are reused across banner responses: getHomeBanner clears them and passes these
     * same instances to the banner.
     */
    private var imgList: ArrayList<String> = java.util.ArrayList()
    private var titleList: ArrayList<String?> = java.util.ArrayList()

    private var tabNames = java.util.ArrayList<String>()
    private var mList = ArrayList<TitleBean>()
    /**
     * Assigned in initView just before initFragments runs, which adds to it; calling initFragments
     * earlier would throw.
     */
    private lateinit var fragments: ArrayList<Fragment>
    /**
     * Throttle window in milliseconds for the search and side-job entries.
     */
    private val clickTimeInterval: Long = 8000
    override fun initData(bundle: Bundle?) {}
    override fun initView(savedInstanceState: Bundle?, view: View?) {
        presenter.getHomeBanner()
        fragments = java.util.ArrayList()
        smart_layout.setRefreshHeader(ClassicsHeader(mActivity))
        // A pull re-requests the banner data and broadcasts "singin" with refresh extras, then
        // ends the refresh animation at once rather than waiting for the response.
        smart_layout.setOnRefreshListener { refreshLayout ->
            presenter.getHomeBanner()
            val intentData = Intent("singin")
            intentData.putExtra("signin_s", "ssss")
            intentData.putExtra("signin_refresh", "refresh")
            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intentData)
            smart_layout.finishRefresh()
        }

        initFragments()
        home_sv.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            var fadeHeight = SizeUtils.dp2px(90f).toFloat()
            var mScrollY = (scrollY * 1.0f) / fadeHeight
            if (mScrollY > 1f) {
                mScrollY = 1f
            }
            var titleBackground =
                ColorUtil.getNewColorDrawableByStartEndColor(mActivity, mScrollY, R.color.transparent, R.color.main_bottom_text_selected)
            title_bg_view.background = titleBackground
        }

        layout_view_one.setOnClickListener(this)
        magess_img.setOnClickListener(this)
        search_layout.setOnClickListener(this)
        fuye_layout.setOnClickListener(this)
        zhidao_layout.setOnClickListener(this)
        gonggao_layout.setOnClickListener(this)
        add_qun.setOnClickListener(this)
        add_tuan.setOnClickListener(this)
        add_gongzhonghao.setOnClickListener(this)
        sing_layout.setOnClickListener(this)
        bnt_go_yao.setOnClickListener(this)
        layout_left.setOnClickListener(this)
    }

    /**
     * Each call appends to mList and tabNames, so a second call would duplicate the tab. Only a
     * title equal to the literal gets a fragment, so tab names and fragments stay paired only
     * while every title matches; as written there is one tab and one fragment.
     */
    private fun initFragments() {
        mList.add(TitleBean("看广告赚钱", "1"))

        for (titleBean in mList) {
            titleBean.title?.let {
                tabNames.add(it)
            }
            if (titleBean.title.equals("看广告赚钱")) {
                fragments.add(AdvertisingFragment("0"))
            }

        }
        // The adapter takes the activity's fragment manager and the two parallel lists, pairing
        // the page and its tab title by index.
        val fragmentAdapter: FragmentAdapter =
            FragmentAdapter(mActivity.getSupportFragmentManager(), fragments, tabNames)
        viewPager.setAdapter(fragmentAdapter)
        tablayout.setupWithViewPager(viewPager)
        viewPager.setOffscreenPageLimit(3)
    }


    override fun bindLayout(): Int {
        return R.layout.fragment_home_page
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Autoplay runs only between onStart and onStop, so the banner stops cycling while the screen
     * is not visible.
     */
    override fun onStart() {
        super.onStart()
        mBanner.startAutoPlay()
    }

    override fun doBusiness() {

    }

    /**
     * Sets up the banner from scratch and starts it. Pages change every 5000 ms with the accordion
     * transition, and each image goes through GlideImageLoader.
     */
    private fun initBanner(url: ArrayList<String>, title: ArrayList<String?>) {
        mBanner.setBannerStyle(3)
        mBanner.setImageLoader(GlideImageLoader())
        mBanner.setImages(url)
        mBanner.setBannerAnimation(Transformer.Accordion)
        mBanner.setBannerTitles(title)
        mBanner.isAutoPlay(true)
        mBanner.setDelayTime(5000)
        mBanner.setIndicatorGravity(6)
        mBanner.start()
    }

    override fun onStop() {
        super.onStop()
        mBanner.stopAutoPlay()
    }


    /**
     * A nested, non-inner class, so it keeps no reference to the fragment; Glide receives the path
     * as given and loads it into the view.
     */
    class GlideImageLoader : ImageLoader() {
        override fun displayImage(context: Context, path: Any, imageView: ImageView) {
            Glide.with(context).load(path)
                .into(imageView)
        }
    }

    override fun getHomeBanner(beans: HomeBnnerBean) {
        // ROUND_DOWN truncates rather than rounds: a total of 12.349 shows as "12.34". The field
        // below takes moneyYesterday and adds a "+" prefix.
        tv_leijizhuan_price.text = BigDecimal(beans.sumMoney).setScale(2, BigDecimal.ROUND_DOWN).toString()
        tv_today_price.text = "+" + BigDecimal(beans.moneyYesterday).setScale(2, BigDecimal.ROUND_DOWN)
        tv_num_ren.text = "+" + beans.inviteNumber
        imgList.clear()
        titleList.clear()
        // A banner without an image is left out whole, so a click position indexes the banners
        // shown. A null title is skipped, so titles stay aligned only while every banner has one.
        val shownBanners = beans.bannerList!!.filter { it.imageUrl != null }
        for (banner in shownBanners) {
            banner.imageUrl?.let { imgList.add(it) }
            banner.reason?.let { titleList.add(it) }
        }
        initBanner(imgList, titleList)
        // Each banner response sets a new listener that replaces the old one and reads the
        // banners of that response that were shown.
        mBanner.setOnBannerListener(OnBannerListener { position ->
            val bannerImg = shownBanners.get(position)
            // The type string picks the target, and any type other than "1" to "5" makes the click
            // do nothing.
            when (bannerImg.type) {
                "1" -> {
                    val intent = Intent()
                    intent.setClass(mActivity, MoreActivity::class.java)
                    // Both extras are fixed at "0", so this banner always opens the first category
                    // of the more screen.
                    intent.putExtra("big_more_type", "0")
                    intent.putExtra("xiao_more_type", "0")
                    startActivity(intent)
                }
                "2" -> {
                    val intent = Intent()
                    intent.setClass(mActivity, CloudCourseActivity::class.java)
                    mActivity.startActivity(intent)
                }
                "3" -> {
                    PopupWindowUtils(mActivity).showGuiZe()
                }
                "4" -> {
                    val intent = Intent()
                    intent.setClass(mActivity, EventsTwoActivity::class.java)
                    mActivity.startActivity(intent)
                }
                "5" -> {
                    val intent = Intent()
                    // Only this type uses the banner's link, passed under "url"; a null link is
                    // put as is.
                    intent.putExtra("url", bannerImg.link)
                    intent.setClass(mActivity, WebActivity::class.java)
                    mActivity.startActivity(intent)
                }
            }

        })
    }

    override fun createPresenter(): HomePagePresenter {

        return HomePagePresenter(mActivity)
    }

    override fun putClikeData(beans: BaseResult<String?, String?>?) {
    }

    override fun onDatas(datas: ArrayList<HomePageListBean>) {
    }

    override fun onDesc(datas: HomePageListBean) {
        TODO("Not yet implemented")
    }

    override fun onNewDatas(datas: ArrayList<HomePageListBean>) {
    }

    override fun showProgress(type: Int) {
    }

    override fun onCompleted(type: Int) {
    }

    override fun onError(e: Throwable?, type: Int) {
    }

    override fun onWidgetClick(v: View?) {
        when (v?.id) {
            com.daltevo.jisu.R.id.layout_view_one -> {
                Toast.makeText(mActivity, "维护中,敬请期待", Toast.LENGTH_SHORT).show()
            }
            com.daltevo.jisu.R.id.magess_img -> {
                val intent = Intent()
                intent.setClass(mActivity, NoticeActivity::class.java)
                startActivity(intent)
            }
            com.daltevo.jisu.R.id.search_layout -> {
                val current = System.currentTimeMillis()
                // A click counts only when more than 8000 ms have passed since the last accepted
                // one. With lastClickTime 10000, a click at 15000 is ignored and one at 18001
                // opens the popup and resets the clock.
                if (current - lastClickTime > clickTimeInterval) {
                    //处理事件
                    lastClickTime = current
                    val popupWindowUtils = PopupWindowUtils(mActivity)
                    popupWindowUtils.showWxQRCode("14", "0")
                }

            }
            com.daltevo.jisu.R.id.fuye_layout -> {
                val current = System.currentTimeMillis()
                if (current - lastClickTime > clickTimeInterval) {
                    //处理事件
                    lastClickTime = current
                    val popupWindowUtils = PopupWindowUtils(mActivity)
                    popupWindowUtils.showWxQRCode("4", "0")
                }
            }
            com.daltevo.jisu.R.id.zhidao_layout -> {
                // Unlike the two entries above, this popup has no throttle and opens on every
                // click.
                val popupWindowUtils = PopupWindowUtils(mActivity)
                popupWindowUtils.showWxQRCode("1", "1")
            }
            com.daltevo.jisu.R.id.gonggao_layout -> {
                startActivity(Intent(mActivity, NoticeActivity::class.java))
            }
            //签到
            com.daltevo.jisu.R.id.sing_layout -> {
                startActivity(Intent(mActivity, SignInActivity::class.java))
            }
            //填写邀请码
            com.daltevo.jisu.R.id.bnt_go_yao -> {
                startActivity(Intent(mActivity, InviteActivity::class.java))
            }
            com.daltevo.jisu.R.id.layout_left -> {
                // The broadcast goes out only while the fragment has a context; when it is
                // detached, nothing is sent and no error occurs.
                val intent = Intent("actionName")
                intent.putExtra("type", "teams")
                context?.let {
                    LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
                }
            }
        }
    }

}
