/*
 * Shows a list of video entries in a RecyclerView, each row with a title, a short intro and a
 * rounded thumbnail, and opens the video screen when a row is tapped. Rows are inflated from one
 * shared layout. The holder looks up its views once, and each bind fills them from the entry at
 * that position. The adapter reads straight from the list passed to its constructor, so setDatas
 * replaces that list's contents in place and then tells the view to redraw every row.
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
import com.garneto.fylm.activity.VideoActivity
import com.garneto.fylm.bean.ClassBean

class MoreSearchAdapter(val mList: MutableList<ClassBean.VideoListBean>, val mContext: Context) : RecyclerView.Adapter<MoreSearchAdapter.MyViewHolder>() {
    var mOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int, code: String?)
        fun onPayClick(type: String?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cloud_course_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = mList[position]
        holder.tv_title.text = data.title
        holder.tv_magess.text = data.intro
        holder.img_view.load(data.imageUrl){
            transformations(RoundedCornersTransformation(25f,25f,25f,25f))
        }
        // The listener is set again on every bind and captures this row's data, so a recycled view
        // always launches the entry it currently shows.
        holder.itemView.setOnClickListener {

            val intent = Intent()
            intent.setClass(mContext, VideoActivity::class.java)
            intent.putExtra("videoUrl",data.videoUrl)
            intent.putExtra("title",data.title)
            intent.putExtra("introduce",data.introduce)
            intent.putExtra("duration",data.duration)
            mContext.startActivity(intent)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDatas(datas: ArrayList<ClassBean.VideoListBean>) {
        // Clearing comes before adding, so datas must be a different list from mList; passing the
        // adapter's own list would leave it empty.
        mList.clear()
        mList.addAll(datas)
        notifyDataSetChanged()
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img_view: ImageView
        val tv_title: TextView
        val tv_magess: TextView

        init {
            img_view = view.findViewById(R.id.img_view)
            tv_title = view.findViewById(com.daltevo.jisu.R.id.tv_title)
            tv_magess = view.findViewById(R.id.tv_magess)

        }
    }

}
