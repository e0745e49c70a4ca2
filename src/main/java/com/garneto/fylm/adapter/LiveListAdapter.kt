/*
 * Lists live streams as rows with a title, an intro, a pair of state labels and a cover image with
 * rounded corners. Each bind reads liveStart and sets both labels and the row's click action
 * together. Streams that have not started open a preview popup, and streams that are live open
 * LiveStreamingActivity. setDatas clears and refills the caller's list in place, then redraws all
 * rows.
 */
package com.garneto.fylm.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.RoundedCornersTransformation
import com.garneto.fylm.R
import com.garneto.fylm.bean.LiveListBean
import com.garneto.fylm.live.LiveStreamingActivity
import com.garneto.fylm.utils.PopupWindowUtils

class LiveListAdapter(
    val mList: MutableList<LiveListBean>,
    val mContext: Context
) :
    RecyclerView.Adapter<LiveListAdapter.MyViewHolder>() {

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img_view = view.findViewById<ImageView>(R.id.img_view)
        val tv_title = view.findViewById<TextView>(R.id.tv_title)
        val tv_magess = view.findViewById<TextView>(R.id.tv_magess)
        val tv_jie = view.findViewById<TextView>(R.id.tv_jie)
        val bnt_show = view.findViewById<TextView>(R.id.bnt_show)

    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, code: String)
        fun onPayClick(type: String)
    }

    var mOnItemClickListener: OnItemClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.live_list_item, parent, false)
        return MyViewHolder(view)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList[position]
        holder.tv_title.text = bean.title
        holder.tv_magess.text = bean.intro
        // Only "0" (not started) and "1" (live) open anything. Any other value clears the texts and
        // click listener the row's holder had from an earlier binding.
        var liveStart = bean.liveStart
        //liveStart 0未开始 1直播中
        if (liveStart == "0") {
            holder.bnt_show.text = "直播预告"
            holder.tv_jie.text = "未开始"
            // The lambda captures this binding's bean, so a recycled row opens the entry it now
            // shows, not the one it showed before. The popup is built anew from mContext on each
            // tap.
            holder.itemView.setOnClickListener {
                PopupWindowUtils(mContext).showLive(bean.contentUrl)
            }
        } else if (liveStart == "1") {
            holder.bnt_show.text = "直播中"
            holder.tv_jie.text = "直播中"
            holder.itemView.setOnClickListener {

                // The stream's image, pull URL, class id, title, introduce text and room id travel
                // as string-keyed extras. Starting from mContext needs an Activity context, since
                // Android refuses to start an activity from other contexts unless
                // FLAG_ACTIVITY_NEW_TASK is set.
                val intent = Intent()
                intent.setClass(mContext, LiveStreamingActivity::class.java)
                intent.putExtra("user_img", bean.liveImageUrl)
                intent.putExtra("live_url", bean.pullUrl)
                intent.putExtra("live_qun_id", bean.classId)
                intent.putExtra("live_title", bean.title)
                intent.putExtra("live_web", bean.introduce)
                intent.putExtra("liveRoomId", bean.liveRoomId)
                mContext.startActivity(intent)
            }
        } else {
            holder.bnt_show.text = ""
            holder.tv_jie.text = ""
            holder.itemView.setOnClickListener(null)
        }

        // Coil applies the four 25f values as corner radii in pixels, to top-left, top-right,
        // bottom-left and bottom-right.
        holder.img_view.load(bean.imageUrl) {
            transformations(RoundedCornersTransformation(25f, 25f, 25f, 25f))
        }
    }

    /**
     * Clears first and then adds, so passing mList itself would leave the list empty.
     */
    fun setDatas(datas: ArrayList<LiveListBean>) {
        mList.clear()
        mList.addAll(datas)
        notifyDataSetChanged()

    }
}
