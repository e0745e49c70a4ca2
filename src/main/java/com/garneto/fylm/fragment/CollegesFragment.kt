/*
 * A fragment that shows a tabbed ViewPager with one ClassFragment page for each school type that
 * the presenter returns. initView wires the pager to the tab layout with an initially empty
 * adapter, registers a local broadcast receiver and sets up two header buttons. doBusiness posts a
 * message, and its handler asks the presenter for the type list with "0". The result arrives in
 * getData, which appends tab names and pages and then refreshes the adapter. The receiver
 * registered in initView is unregistered in onDestroyView.
 */
package com.garneto.fylm.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.garneto.fylm.IView.ICollegesView
import com.garneto.fylm.R
import com.garneto.fylm.activity.CloudCourseActivity
import com.garneto.fylm.adapter.FragmentAdapter
import com.garneto.fylm.base.mvp.MvpBaseFragment
import com.garneto.fylm.bean.ClassBean
import com.garneto.fylm.bean.CollegesBean
import com.garneto.fylm.bean.MoreSearchBean
import com.garneto.fylm.bean.TitleBean
import com.garneto.fylm.bean.YunJiWangKeBean
import com.garneto.fylm.presenter.CollegesPresenter
import com.garneto.fylm.utils.PopupWindowUtils

/**
 * 在线学院
 */

class CollegesFragment(mPage: Int) : MvpBaseFragment<ICollegesView, CollegesPresenter>(), ICollegesView {
    /**
     * page is the starting tab index, kept in the arguments. It is applied once the tabs have
     * loaded.
     */
    private val page: Int get() = requireArguments().getInt("page")
    /** The system recreates the fragment with this; the saved arguments bring its value back. */
    constructor() : this(0)
    /**
     * Runs after either constructor and stores mPage under "page". The no-arg constructor stores
     * 0.
     */
    init {
        arguments = Bundle().apply { putInt("page", mPage) }
    }
    private var fragmentAdapter: FragmentAdapter? = null
    /**
     * initFragments passes these same list objects to FragmentAdapter, and getData appends to them
     * before calling notifyDataSetChanged.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    private var tabNames = ArrayList<String>()
    private var mList = ArrayList<TitleBean>()
    private var pages = 0

    override fun bindLayout(): Int {
        return R.layout.fragment_colleges
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        initFragments()
        // Only intents with the action "actionName" match. Because registration goes through
        // LocalBroadcastManager, only broadcasts sent inside this app through it arrive.
        val intentFilter = IntentFilter()
        intentFilter.addAction("actionName")
        //注册广播接收者
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(receiver, intentFilter)

        requireView().findViewById<ImageView>(R.id.bnt_cloud).setOnClickListener {
            val intent = Intent()
            intent.setClass(mActivity, CloudCourseActivity::class.java)
            mActivity.startActivity(intent)
        }
        requireView().findViewById<ImageView>(R.id.bnt_jiaqun).setOnClickListener {
            PopupWindowUtils(mActivity).showWxQRCode("1","1")
        }

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the registration in initView, so each created view registers once and
        // unregisters once.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(receiver)
    }

    override fun onWidgetClick(view: View?) {
    }

    override fun initData(bundle: Bundle?) {
    }

    private fun initFragments() {
        fragmentAdapter = FragmentAdapter(childFragmentManager, fragments, tabNames)
        requireView().findViewById<ViewPager>(R.id.view_Pager).adapter = fragmentAdapter
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tab_layout)
        tabLayout.setupWithViewPager(requireView().findViewById<ViewPager>(R.id.view_Pager))
        // The adapter has no pages yet at this point, which is why getData sets the same index
        // again once the tabs exist.
        requireView().findViewById<ViewPager>(R.id.view_Pager).currentItem = page
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs does not rebuild them.
        requireView().findViewById<ViewPager>(R.id.view_Pager).offscreenPageLimit = 3
    }

    /**
     * Only a "type" extra equal to "fuye" acts: it moves to the tab at index 1 and refreshes the
     * adapter. A null intent or any other type is ignored.
     */
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) { //收到广播的处理代码
            val stringExtra = intent?.getStringExtra("type")
            if (stringExtra == "fuye") {
                requireView().findViewById<ViewPager>(R.id.view_Pager).currentItem = 1
                fragmentAdapter!!.notifyDataSetChanged()
            }
        }
    }


    override fun showProgress(type: Int) {
    }

    override fun onCompleted(type: Int) {
    }

    override fun onError(e: Throwable?, type: Int) {
    }

    /**
     * The request is not made directly. A message with what = 1 goes to myHandler and runs when
     * that handler's looper processes it.
     */
    override fun doBusiness() {
        val msg = Message()
        msg.what = 1
        myHandler.sendMessage(msg)
    }

    /**
     * The no-arg Handler constructor binds to the looper of the thread that constructs the
     * fragment.
     */
    private val myHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Only what = 1 triggers the request. Any other value just reaches the superclass.
                1 -> {
                    //获取学院分类
                    presenter.getSchoolTypeList("0")
                }
            }
            super.handleMessage(msg)
        }
    }


    //获取学院分类赋值
    override fun getData(mData: CollegesBean) {
        // children must be non-null. A child without firstTypeName still adds a page if it has
        // schoolTypeId, and the reverse also holds. For example, children (A, 5) and (null, 7)
        // give tabNames [A] but two pages. Each call appends and nothing here clears the lists.
        mData.children!!.forEach {
            it.firstTypeName?.let { name ->
                tabNames.add(name)
            }
            it.schoolTypeId?.let {
                fragments.add(ClassFragment(it))
            }
        }
        fragmentAdapter!!.notifyDataSetChanged()
        // Applied now that pages exist. With page 2 and three children, the third tab is selected.
        requireView().findViewById<ViewPager>(R.id.view_Pager).currentItem = page
    }

    override fun getDataFuYe(mData: ClassBean) {
        TODO("Not yet implemented")
    }

    override fun getDataFuYes(mData: ArrayList<ClassBean.VideoListBean>) {
        TODO("Not yet implemented")
    }

    override fun getDataTuWen(mData: ArrayList<ClassBean.ArticleListBean>) {
    }

    override fun getDataYunJi(mData: YunJiWangKeBean) {
        TODO("Not yet implemented")
    }

    override fun getDataSearch(mData: MoreSearchBean) {
        TODO("Not yet implemented")
    }

    override fun getDataSearchs(mData: ClassBean) {
    }

    override fun createPresenter(): CollegesPresenter {
        return CollegesPresenter()
    }

}
