/*
 * A fragment for one school type that shows two course lists and a live-room card. The school type
 * is given to the constructor and kept in the fragment arguments. initView picks which header
 * block is visible from whether that id is empty, and it attaches two adapters with empty lists.
 * Each onResume asks the presenter for data, which comes back through getData. getData fills both
 * adapters, toggles the empty-state layouts and sets up the live card from the first live room,
 * and it relies on initView having already created both adapters.
 */
package com.garneto.fylm.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.transform.RoundedCornersTransformation

import com.garneto.fylm.IView.IYunJiWangKeView
import com.garneto.fylm.R
import com.garneto.fylm.activity.CollectActivity
import com.garneto.fylm.adapter.CloudCourseAdapter
import com.garneto.fylm.base.mvp.MvpBaseFragment
import com.garneto.fylm.bean.YunJiWangKeBean
import com.garneto.fylm.live.LiveStreamingActivity
import com.garneto.fylm.presenter.YunJiWangKePresenter
import com.garneto.fylm.utils.PopupWindowUtils
import com.tencent.mm.opensdk.utils.Log

/**
 * 云集网课
 */

class CloudCourseFragment(mSchoolTypeId: String) : MvpBaseFragment<IYunJiWangKeView, YunJiWangKePresenter>(),
    IYunJiWangKeView {
    /**
     * The id is read from the arguments on every access and falls back to an empty string when the
     * key is absent, so the no-arg constructor also yields "".
     */
    private val schoolTypeId: String get() = requireArguments().getString("schoolTypeId", "")
    /** The system recreates the fragment with this; the saved arguments bring its value back. */
    constructor() : this("")
    /**
     * Runs after either constructor, so the arguments bundle exists from construction onward.
     */
    init {
        arguments = Bundle().apply { putString("schoolTypeId", mSchoolTypeId) }
    }
    private var mList = ArrayList<String>()
    private var cloudCourseAdapter: CloudCourseAdapter? = null
    private var cloudCourseAdapter2: CloudCourseAdapter? = null
    /**
     * The request is sent on every resume, not only the first, so returning to this fragment
     * reloads the lists and the live card.
     */
    override fun onResume() {
        super.onResume()
        //云集网课列表
        presenter.getyunjiwangList(schoolTypeId)

    }

    override fun bindLayout(): Int {
        return R.layout.fragment_cloud_course
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        Log.e("网课",schoolTypeId)
        // An empty id shows layout_shou and hides the live card cloud_zhibo, and any non-empty id
        // does the reverse.
        if (schoolTypeId.equals("")){
            requireView().findViewById<LinearLayout>(R.id.layout_shou).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.cloud_zhibo).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.layout_shou).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.cloud_zhibo).visibility = View.VISIBLE
        }
        val topLayoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rly_top).layoutManager = topLayoutManager
        // Both adapters start with empty lists; getData later gives them their contents through
        // setDatas.
        cloudCourseAdapter = CloudCourseAdapter(ArrayList(), mActivity)
        requireView().findViewById<RecyclerView>(R.id.rly_top).adapter = cloudCourseAdapter


        val cloudLayoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rly_cloud).layoutManager = cloudLayoutManager
        cloudCourseAdapter2 = CloudCourseAdapter(ArrayList(), mActivity)
        requireView().findViewById<RecyclerView>(R.id.rly_cloud).adapter = cloudCourseAdapter2
        // Both buttons use the fragment as their listener and take the same branch in
        // onWidgetClick.
        requireView().findViewById<ImageView>(R.id.bnt_shoucang).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.bnt_shoucang_one).setOnClickListener(this)
    }

    override fun onWidgetClick(view: View?) {
        when (view?.id) {
            R.id.bnt_shoucang,R.id.bnt_shoucang_one -> {
                val intent = Intent()
                intent.setClass(mActivity, CollectActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun doBusiness() {

    }

    override fun showProgress(type: Int) {
    }

    override fun onCompleted(type: Int) {
    }

    override fun onError(e: Throwable?, type: Int) {
    }

    override fun createPresenter(): YunJiWangKePresenter {
        return YunJiWangKePresenter()
    }

    /**
     * favorite feeds the top list and schoolVideoList the lower one. favorite, schoolVideoList and
     * liveRoomList must be non-null, or the !! throws NullPointerException. Each empty-state
     * layout is visible only when its list has zero items, so a list of 3 hides it.
     */
    override fun getData(mData: YunJiWangKeBean) {
        cloudCourseAdapter!!.setDatas(mData.favorite!!)
        cloudCourseAdapter2!!.setDatas(mData.schoolVideoList!!)
        requireView().findViewById<LinearLayout>(R.id.ke_zanwu_layout).visibility = if (mData.schoolVideoList!!.size > 0) View.GONE else View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ke_zanwu_layout1).visibility = if (mData.favorite!!.size > 0) View.GONE else View.VISIBLE
        // With no live rooms the card gets fixed texts, and a tap on bnt_zhibo_huifang shows a
        // toast. Otherwise only the room at index 0 is shown, and any further rooms are ignored.
        if (mData.liveRoomList!!.size <= 0) {
            requireView().findViewById<TextView>(R.id.tv_title_name).text = "暂未开课"
            requireView().findViewById<TextView>(R.id.bnt_zhibo_huifang).text = "直播预告"
            requireView().findViewById<TextView>(R.id.bnt_zhibo_huifang).setOnClickListener {
                Toast.makeText(mActivity, "直播暂未开始",Toast.LENGTH_SHORT).show()
            }
        } else {
            val zhiboBean = mData.liveRoomList!![0]
            zhiboBean.apply {
                // The cover image loads through Coil with a 25-pixel radius on all four corners.
                requireView().findViewById<ImageView>(R.id.tv_img).load(imageUrl) {
                    transformations(RoundedCornersTransformation(25f, 25f, 25f, 25f))
                }
                requireView().findViewById<TextView>(R.id.tv_title_name).text = className
                requireView().findViewById<TextView>(R.id.tv_jianjie).text = intro
                // isLive is compared with the string "1". Any other value, including null, takes
                // the preview branch.
                if (isLive == "1") {
                    requireView().findViewById<TextView>(R.id.bnt_zhibo_huifang).text = "直播中"
                    // A tap on the whole card starts LiveStreamingActivity, passing six fields of
                    // this room as extras.
                    requireView().findViewById<RelativeLayout>(R.id.cloud_zhibo).setOnClickListener {
                        val intent = Intent()
                        intent.setClass(mActivity, LiveStreamingActivity::class.java)
                        intent.putExtra("user_img", liveImageUrl)
                        intent.putExtra("live_url", pullUrl)
                        intent.putExtra("live_qun_id", classId)
                        intent.putExtra("live_title", className)
                        intent.putExtra("live_web", introduce)
                        intent.putExtra("liveRoomId", liveRoomId)
                        startActivity(intent)
                    }

                } else {
                    requireView().findViewById<TextView>(R.id.bnt_zhibo_huifang).text = "直播预告"
                    requireView().findViewById<RelativeLayout>(R.id.cloud_zhibo).setOnClickListener {
                        // In the preview case, a tap opens a popup built from foreshowImage
                        // instead of starting a stream.
                        PopupWindowUtils(mActivity).showLive(foreshowImage)
                    }

                }
            }

        }
    }

}
