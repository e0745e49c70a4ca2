/*
 * Lists video entries like the search adapter but adds a class-hour label and a pinned marker to
 * each row. onBindViewHolder fills the title, intro, image and label from the entry at the
 * position and shows or hides the marker from the entry's top flag. It also sets a click that
 * opens VideoActivity with that entry's playback details. The backing list is the one passed to
 * the constructor, and setDatas swaps its contents in place before redrawing every row.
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

class MoreVoideAdapter(val mList: MutableList<ClassBean.VideoListBean>, val mContext: Context) : RecyclerView.Adapter<MoreVoideAdapter.MyViewHolder>() {
    var mOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int, code: String?)
        fun onPayClick(type: String?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cloud_course_item, parent, false)
        return MyViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = mList[position]
        holder.tv_title.text = data.title
        holder.tv_magess.text = data.intro
        // classhour is joined with a fixed text suffix, so an entry whose classhour is "12" shows
        // "12" directly followed by that suffix.
        holder.tv_jie.text = data.classhour+"免费学"
        // Both branches set visibility because holders are recycled, and a marker left visible by
        // a pinned row would otherwise stay on an unpinned one. Only the exact string "1" counts
        // as pinned; "0", "true" or any other value hides the marker.
        if (data.top.equals("1")){
            holder.tv_zhiding.visibility=View.VISIBLE
        }else{
            holder.tv_zhiding.visibility=View.GONE
        }

        holder.img_view.load(data.imageUrl){
            transformations(RoundedCornersTransformation(25f,25f,25f,25f))
        }

        holder.itemView.setOnClickListener {

            val intent = Intent()
            intent.setClass(mContext,VideoActivity::class.java)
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
        // Clearing first means datas must be a list separate from mList, or the result is empty.
        mList.clear()
        mList.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * The holder resolves every view once, when it is created, so binding does no lookups; the
     * inflated layout must contain all five ids.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img_view: ImageView
        val tv_title: TextView
        val tv_magess: TextView
        val tv_jie: TextView

        val tv_zhiding: TextView

        init {
            img_view = view.findViewById(R.id.img_view)
            tv_title = view.findViewById(com.daltevo.jisu.R.id.tv_title)
            tv_magess = view.findViewById(R.id.tv_magess)
            tv_jie = view.findViewById(R.id.tv_jie)
            tv_zhiding = view.findViewById(R.id.tv_zhiding)
        }
    }

}
