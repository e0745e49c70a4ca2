/*
 * Shows a flat, numbered list of lessons with title and duration, and highlights the selected row.
 * Tapping a row broadcasts that lesson's data locally under the "video" action. The selection is
 * stored in mPostion. A bind uses it up when the matching row is drawn, and a tap sets it again
 * and redraws the whole list. setDatas replaces the list's contents in place and refreshes.
 */
package com.garneto.fylm.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.garneto.fylm.R
import com.garneto.fylm.bean.ClassBean

class MuLusAdapter(
    val mList: MutableList<ClassBean.ChildrenBean>, val mContext: Context) : RecyclerView.Adapter<MuLusAdapter.MyViewHolder>() {
    var mOnItemClickListener: OnItemClickListener? = null
    var isShow = false
    /**
     * The value starts at 0, so the first row is highlighted on the first bind. A value of -1
     * means no row is selected.
     */
    private var mPostion = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mu_lus_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: MyViewHolder, position: Int) {
        val bean = mList[position]
        holder.tv_title.text = bean.title
        holder.tv_time.text = bean.duration
        // Rows are numbered from 1, so position 0 shows "1".
        holder.tv_code.text = (position + 1).toString() + ""
        // Because the selection is cleared after one match, a later rebind of the same row draws
        // it black again, for example after it scrolls out of view and back.
        if (mPostion == position) {
            holder.tv_title.textSize = 18f
            holder.tv_title.setTextColor(Color.RED)
            // Highlight the selected item once, then clear the selection
            mPostion = -1
        } else {
            holder.tv_title.textSize = 15f
            holder.tv_title.setTextColor(Color.BLACK)
        }
        // The tap uses the position captured when the row was bound, and the same value goes into
        // "postionID".
        holder.itemView.setOnClickListener {
            mPostion = position
            // A full refresh rebinds every visible row, so the row highlighted before turns black
            // and only the tapped row turns red.
            notifyDataSetChanged()
            val intent = Intent("video")
            intent.putExtra("video", "video_type")
            intent.putExtra("video_url", bean.videoUrl)
            intent.putExtra("video_name", bean.title)
            // The time sent is the bean's updateTime, not the duration shown in the row.
            intent.putExtra("video_time", bean.updateTime)
            // The position is sent as a string. For example, position 2 is sent as "2".
            intent.putExtra("postionID", "" + position)
            intent.putExtra("schoolVideoId", bean.schoolVideoId)
            if (mContext != null) {
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * The adapter's own list is emptied and then refilled. If datas is that same list object, it
     * ends up empty.
     */
    fun setDatas(datas: ArrayList<ClassBean.ChildrenBean>) {
        mList.clear()
        mList.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * The holder looks up its views once, when it is created. tv_code_img is found here but is not
     * set in bind.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_code: TextView
        val tv_title: TextView
        val tv_time: TextView
        val tv_code_img: ImageView

        init {
            tv_code = view.findViewById(R.id.tv_code)
            tv_title = view.findViewById(com.daltevo.jisu.R.id.tv_title)
            tv_time = view.findViewById(R.id.tv_time)
            tv_code_img = view.findViewById(R.id.tv_code_img)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, code: String)
        fun onPayClick(type: String)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }
}
