/*
 * Lists the children of one outer row and turns a tap into navigation. With type "1", the tap
 * starts LivePlaybackActivity with articleVideoId plus the parent row position and the child
 * position, which together point to the chosen child. With any other type, the tap sends a local
 * "video" broadcast. The broadcast carries the child's fields and the parent title, and it reaches
 * only receivers in the same process.
 */
package com.garneto.fylm.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.garneto.fylm.R
import com.garneto.fylm.activity.LivePlaybackActivity
import com.garneto.fylm.bean.CollegeVideoBean

class MuLuItemAdapter(
    val mList: ArrayList<CollegeVideoBean.DataBeanChildrens>, val mContext: Context, val articleVideoId: String,
    val fuPostion: Int,
    val mType: String, val fuTitle: String) : RecyclerView.Adapter<MuLuItemAdapter.MyViewHolder>() {
    var mOnItemClickListener: OnItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.mu_lu_item_chliders, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList[position]
        holder.tv_Title.text = bean.title
        holder.itemView.setOnClickListener {
            // Only the exact string "1" opens the activity. Every other value, including an empty
            // string, takes the broadcast path.
            if (mType == "1") {
                val intent = Intent()
                intent.setClass(mContext, LivePlaybackActivity::class.java)
                intent.putExtra("articleVideoId", articleVideoId)
                intent.putExtra("fuPostion", fuPostion)
                // This is the position captured when the row was bound. For example, the third
                // child of the second outer row sends fuPostion 1 and postion 2.
                intent.putExtra("postion", position)
                mContext.startActivity(intent)
            } else {
                // MuLusAdapter uses the same action and the same "video" marker extra, so a single
                // receiver can handle clicks from both lists.
                val intent = Intent("video")
                intent.putExtra("video", "video_type")
                // The "video_url" extra carries the bean's videoImage field.
                intent.putExtra("video_url", bean.videoImage)
                intent.putExtra("video_fu_name", fuTitle)
                intent.putExtra("video_name", bean.title)
                intent.putExtra("video_time", bean.videoTime)
                if (mContext != null) {
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * The holder caches only the title view, since that is the only view a bind changes.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_Title: TextView

        init {
            tv_Title = view.findViewById(R.id.tv_title_childer)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, articleVideoId: String)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }
}
