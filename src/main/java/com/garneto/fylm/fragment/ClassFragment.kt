/*
 * Shows one school type's content: a live-session banner, a two-column grid of videos and a list
 * of articles, each cut to four items, plus buttons that open fuller listings. initView sends the
 * content request with schoolTypeId and installs empty adapters on both lists. The presenter
 * answers through getData, which fills the banner, hands the shortened lists to the adapters and
 * switches the "empty" placeholders. zong_layout, the container for all of this, becomes visible
 * only once getData has run. What a banner tap does depends on schoolLive.liveStart.
 */
package com.garneto.fylm.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

import com.garneto.fylm.IView.IClassView
import com.garneto.fylm.R
import com.garneto.fylm.activity.LiveListActivity
import com.garneto.fylm.activity.MoreActivity
import com.garneto.fylm.adapter.ClassBottomAdapter
import com.garneto.fylm.adapter.ClassTopAdapter
import com.garneto.fylm.base.mvp.MvpBaseFragment
import com.garneto.fylm.bean.ClassBean
import com.garneto.fylm.live.LiveStreamingActivity
import com.garneto.fylm.presenter.ClassPresenter
import com.garneto.fylm.utils.PopupWindowUtils

import java.util.ArrayList

/**
 * schoolTypeId is passed in at construction, kept in the arguments, and used once, in initView, to
 * request this fragment's content.
 */
class ClassFragment(mSchoolTypeId: String) : MvpBaseFragment<IClassView, ClassPresenter>(), IClassView {
    /**
     * Both adapters are created in initView and dereferenced with !! in getData, so getData must
     * not run before initView.
     */
    private var classTopAdapter: ClassTopAdapter? = null
    private var classBottomAdapter: ClassBottomAdapter? = null
    /** The system recreates the fragment with this; the saved arguments bring its value back. */
    constructor() : this("")
    init {
        arguments = Bundle().apply { putString("schoolTypeId", mSchoolTypeId) }
    }
    /**
     * The value is read from the arguments on every access; a missing key yields "".
     */
    private val schoolTypeId: String get() = requireArguments().getString("schoolTypeId", "")
    override fun initData(bundle: Bundle?) {
    }


    override fun initView(savedInstanceState: Bundle?, view: View?) {
        // The request goes out before the adapters are installed, so the presenter's reply must
        // arrive after the rest of this method has run.
        presenter.getSchoolContentList(schoolTypeId)
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        this.view!!.findViewById<RecyclerView>(R.id.rly_top).layoutManager = manager
        classTopAdapter = ClassTopAdapter(ArrayList(), mActivity)
        this.view!!.findViewById<RecyclerView>(R.id.rly_top).adapter = classTopAdapter

        val mManager = LinearLayoutManager(mActivity)
        this.view!!.findViewById<RecyclerView>(R.id.rly_bottom).layoutManager = mManager
        classBottomAdapter = ClassBottomAdapter(ArrayList(), mActivity)
        this.view!!.findViewById<RecyclerView>(R.id.rly_bottom).adapter = classBottomAdapter


        // All five views use the fragment as their listener, and their clicks are handled in
        // onWidgetClick.
        this.view!!.findViewById<ImageView>(R.id.bnt_vode_more).setOnClickListener(this)
        this.view!!.findViewById<ImageView>(R.id.bnt_vode_more_one).setOnClickListener(this)
        this.view!!.findViewById<ImageView>(R.id.bnt_tuwen_more).setOnClickListener(this)
        this.view!!.findViewById<ImageView>(R.id.bnt_tuwen_more_one).setOnClickListener(this)
        this.view!!.findViewById<ImageView>(R.id.tv_title).setOnClickListener(this)


    }

    override fun onWidgetClick(view: View?) {
        val id = view?.id
        // Both video buttons open MoreActivity with types "0"/"1" and both article buttons with
        // "0"/"2"; tv_title opens LiveListActivity, and a null view or any other id does nothing.
        when (id) {
            com.daltevo.jisu.R.id.bnt_vode_more, com.daltevo.jisu.R.id.bnt_vode_more_one -> {
                val intent = Intent()
                intent.setClass(mActivity, MoreActivity::class.java)
                intent.putExtra("big_more_type", "0")
                intent.putExtra("xiao_more_type", "1")
                startActivity(intent)
            }
            com.daltevo.jisu.R.id.bnt_tuwen_more, com.daltevo.jisu.R.id.bnt_tuwen_more_one -> {
                val intent = Intent()
                intent.setClass(mActivity, MoreActivity::class.java)
                intent.putExtra("big_more_type", "0")
                intent.putExtra("xiao_more_type", "2")
                startActivity(intent)
            }
            com.daltevo.jisu.R.id.tv_title -> {
                val intent = Intent()
                intent.setClass(mActivity, LiveListActivity::class.java)
                startActivity(intent)
            }


        }
    }

    override fun showProgress(type: Int) {

    }

    override fun onCompleted(type: Int) {

    }

    override fun onError(e: Throwable?, type: Int) {
    }

    override fun createPresenter(): ClassPresenter {
        // The presenter is built with mActivity as its context.
        return ClassPresenter(mActivity)
    }

    override fun doBusiness() {

    }

    /**
     * Each call resets the banner, both lists and the placeholders from the new ClassBean.
     */
    override fun getData(mData: ClassBean) {
        if (mData.schoolLive != null) {
            val imageUrl = mData.schoolLive!!.imageUrl
            val imageView = view!!.findViewById<ImageView>(R.id.tv_img)
            val loader: ImageLoader = Coil.imageLoader(imageView.context)
            val builder = ImageRequest.Builder(imageView.context).data(imageUrl).target(imageView)
            // Coil treats these radii as pixels, so all four corners are rounded by 25 px.
            builder.transformations(RoundedCornersTransformation(25f, 25f, 25f, 25f))
            loader.enqueue(builder.build())
            view!!.findViewById<TextView>(R.id.tv_title_name).text = mData.schoolLive!!.title
            view!!.findViewById<RelativeLayout>(R.id.class_zhibo).visibility = View.VISIBLE
            // liveStart "0": not started yet, "1": currently live
            if (mData.schoolLive!!.liveStart == "0") {
                view!!.findViewById<TextView>(R.id.tv_type).text = "未开始"
                view!!.findViewById<TextView>(R.id.bnt_zhibo_huifang).text = "直播预告"
                // A session that has not started yet opens a popup with its contentUrl instead of
                // the stream.
                view!!.findViewById<RelativeLayout>(R.id.class_zhibo).setOnClickListener {
                    PopupWindowUtils(mActivity).showLive(mData.schoolLive!!.contentUrl)
                }
            } else if (mData.schoolLive!!.liveStart == "1") {
                view!!.findViewById<TextView>(R.id.tv_type).text = "直播中"
                view!!.findViewById<TextView>(R.id.bnt_zhibo_huifang).text = "直播中"
                // A session that is live opens LiveStreamingActivity with the stream URL, class
                // id, title, introduction and room id as extras. Any liveStart other than "0" or
                // "1" sets no labels and no click listener.
                view!!.findViewById<RelativeLayout>(R.id.class_zhibo).setOnClickListener {
                    val intent = Intent()
                    intent.setClass(mActivity, LiveStreamingActivity::class.java)
                    intent.putExtra("user_img", mData.schoolLive!!.liveImageUrl)
                    intent.putExtra("live_url", mData.schoolLive!!.pullUrl)
                    intent.putExtra("live_qun_id", mData.schoolLive!!.classId)
                    intent.putExtra("live_title", mData.schoolLive!!.title)
                    intent.putExtra("live_web", mData.schoolLive!!.introduce)
                    intent.putExtra("liveRoomId", mData.schoolLive!!.liveRoomId)
                    startActivity(intent)
                }

            }
        } else {
            view!!.findViewById<RelativeLayout>(R.id.class_zhibo).visibility = View.GONE
        }
        // take(4) keeps at most the first four items, so a list of six gives four. A null list
        // stays null and is passed to setDatas as null.
        val mTopLists = mData.videoList?.take(4)
        val mBottomLists = mData.articleList?.take(4)

        classTopAdapter!!.setDatas(mTopLists)
        classBottomAdapter!!.setDatas(mBottomLists)


        // Placeholders use the full list sizes, not the truncated ones; a missing list shows its
        // placeholder.
        view!!.findViewById<LinearLayout>(R.id.layout_zanwu_top).visibility = if ((mData.videoList?.size ?: 0) > 0) View.GONE else View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.layout_zanwu_bottom).visibility = if ((mData.articleList?.size ?: 0) > 0) View.GONE else View.VISIBLE
        // Revealed only here, so nothing in the content area is shown until the first reply
        // arrives.
        view!!.findViewById<LinearLayout>(R.id.zong_layout).visibility = View.VISIBLE
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_class
    }
}
