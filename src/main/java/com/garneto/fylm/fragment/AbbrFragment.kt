/*
 * Shows a fixed three-column grid of six link entries and, below it, a list the presenter loads.
 * The grid is built once in initData from hard-coded URL and icon pairs. Two tab-like TextViews
 * swap font sizes and show or hide that grid. Each onResume posts message 1 to myHandler, which
 * calls presenter.getAiList(); the presenter's answer comes back through getData and replaces the
 * bottom list's adapter. onDestroy drops any message still queued.
 */
package com.garneto.fylm.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.garneto.fylm.IView.IAbbrView
import com.garneto.fylm.R
import com.garneto.fylm.adapter.AbbrBottomAdapter
import com.garneto.fylm.adapter.AbbrTopAdapter
import com.garneto.fylm.base.mvp.MvpBaseFragment
import com.garneto.fylm.bean.AbbrBean
import com.garneto.fylm.bean.AbbrTopBean
import com.garneto.fylm.presenter.AbbrPresenter

import java.util.ArrayList

class AbbrFragment : MvpBaseFragment<IAbbrView, AbbrPresenter>(), IAbbrView {
    private var topAdapter: AbbrTopAdapter? = null
    private val mLists = ArrayList<AbbrTopBean>()
    override fun initData(bundle: Bundle?) {
        // Clearing first keeps the grid at six entries if initData runs again, instead of twelve.
        mLists.clear()
        mLists.add(AbbrTopBean("https://mbd.baidu.com/ma/s/9174jFGh", R.drawable.ai_wenzhangchuangzuo_icon))
        mLists.add(AbbrTopBean("https://mbd.baidu.com/ma/s/gAaxGpwb", R.drawable.ai_tupianshengcheng_icon))
        mLists.add(AbbrTopBean("https://mbd.baidu.com/ma/s/19FaiXRZ", R.drawable.ai_zhouyibagua_icon))
        mLists.add(AbbrTopBean("https://mbd.baidu.com/ma/s/Zi5D9k9o", R.drawable.ai_darenliaotian_icon))
        mLists.add(AbbrTopBean("https://mbd.baidu.com/ma/s/E7aUzBh1", R.drawable.ai_xuexibangshou_icon))
        mLists.add(AbbrTopBean("https://mbd.baidu.com/ma/s/t6b1L91p", R.drawable.ai_xinlishudong_icon))


        // Three columns vertically, so the six entries lay out as two rows of three.
        val manager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        view!!.findViewById<RecyclerView>(R.id.rly_top).layoutManager = manager
        topAdapter = AbbrTopAdapter(mLists, mActivity)
        view!!.findViewById<RecyclerView>(R.id.rly_top).adapter = topAdapter
    }


    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // The selected tab is drawn at 20 and the other at 16; this listener shows the grid, and
        // the bnt_gongju listener below reverses all three changes.
        this.view!!.findViewById<TextView>(R.id.bnt_re).setOnClickListener {
            this.view!!.findViewById<TextView>(R.id.bnt_gongju).textSize=16f
            this.view!!.findViewById<TextView>(R.id.bnt_re).textSize=20f
            this.view!!.findViewById<RecyclerView>(R.id.rly_top).visibility=View.VISIBLE
        }


        this.view!!.findViewById<TextView>(R.id.bnt_gongju).setOnClickListener {
            this.view!!.findViewById<TextView>(R.id.bnt_gongju).textSize=20f
            this.view!!.findViewById<TextView>(R.id.bnt_re).textSize=16f
            // GONE, not INVISIBLE, frees the grid's space so the bottom list moves up.
            this.view!!.findViewById<RecyclerView>(R.id.rly_top).visibility=View.GONE

        }

    }

    // Message 1 asks the presenter to load the AI list.
    private val myHandler: Handler = object : Handler() {
        // Any `what` other than 1 is ignored and passed to the base Handler.
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                presenter.getAiList()
            }
            super.handleMessage(msg)
        }
    }

    override fun onResume() {
        // Going through the handler queues the load, so getAiList runs after onResume has
        // returned, and again on every resume.
        super.onResume()
        val message = Message()
        message.what = 1
        myHandler.sendMessage(message)

    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending message, so a queued load cannot reach the presenter
        // after destroy.
        myHandler.removeCallbacksAndMessages(null)
    }


    override fun createPresenter(): AbbrPresenter {
        return AbbrPresenter()
    }

    override fun getData(mData: ArrayList<AbbrBean>) {
        // Each call installs a new layout manager and a new adapter on rly_bottom instead of
        // updating the old ones, so every reload rebuilds the list.
        val manager = LinearLayoutManager(mActivity)
        view!!.findViewById<RecyclerView>(R.id.rly_bottom).layoutManager = manager
        view!!.findViewById<RecyclerView>(R.id.rly_bottom).setPadding(0, 0, 0, 0)
        val adapter = AbbrBottomAdapter(mActivity, mData)
        view!!.findViewById<RecyclerView>(R.id.rly_bottom).adapter = adapter
    }

    override fun bindLayout(): Int {
        return R.layout.activity_abbr
    }

    /**
     * Progress, completion, errors, widget clicks and doBusiness cause no visible change on this
     * screen.
     */
    override fun showProgress(type: Int) {

    }

    override fun onCompleted(type: Int) {

    }

    override fun onError(e: Throwable?, type: Int) {

    }

    override fun onWidgetClick(view: View?) {

    }

    override fun doBusiness() {

    }


}
