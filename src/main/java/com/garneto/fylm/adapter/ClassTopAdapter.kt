/*
 * Shows a list of ClassBean.VideoListBean entries in a RecyclerView, one card per entry with a
 * title, a class-hour label and a rounded cover image, and opens VideoActivity for the tapped
 * entry. The adapter draws straight from mList, the same list object the caller passed in.
 * setDatas replaces that list's contents in place and redraws every row. Each tap builds an Intent
 * from the bound entry, so the activity receives the video URL, title, introduction and duration
 * as extras keyed by name.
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

class ClassTopAdapter(
    val mList: MutableList<ClassBean.VideoListBean>,
    val mContext: Context
) :
    androidx.recyclerview.widget.RecyclerView.Adapter<ClassTopAdapter.MyViewHolder>() {
    var mOnItemClickListener: OnItemClickListener? = null

    
     /**
      * Looks up the three row views once per inflated layout, so rebinding a recycled row doesn't
      * search the view tree again.
      */
     inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img_view: ImageView = view.findViewById(R.id.img_view)
        val tv_jie: TextView = view.findViewById(R.id.tv_jie)
        val title_tv: TextView = view.findViewById(R.id.title_tv)
    }

    fun setOnItemClickListener(
        onItemClickListener: OnItemClickListener
    ) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onPayClick(type: String)
        fun onItemClick(position: Int, code: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.class_top_item, parent, false
        )
         return MyViewHolder(view)
    }

    

    
     /**
      * The click handler captures this bean. A recycled holder gets a new listener on each bind,
      * so a tap opens the entry it now shows, not the one it showed before.
      */
     override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
         val bean = mList[position]
        holder.title_tv.text = bean.title
        // The class-hour value is appended directly after a fixed prefix, with no separator.
        holder.tv_jie.text = "热门教程${bean.classhour}"

        val img = holder.img_view
        val url = bean.imageUrl
        // Coil loads the image asynchronously and rounds all four corners by 25 pixels.
        img.load(url){
            transformations(RoundedCornersTransformation(25F,25F,25F,25F))
        }

        holder.itemView.setOnClickListener {
            val intent = Intent()
            intent.setClass(mContext, VideoActivity::class.java)
            intent.putExtra("videoUrl",bean.videoUrl)
            intent.putExtra("title",bean.title)
            intent.putExtra("introduce",bean.introduce)
            intent.putExtra("duration",bean.duration)
            mContext.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDatas(
       datas: List<ClassBean.VideoListBean>?
    ) {
        // Clearing first makes setDatas a full replacement; a null argument leaves the list empty
        // rather than keeping the old rows.
        mList.clear()
        if (datas!= null) {
            mList.addAll(datas)
        }
        notifyDataSetChanged()
    }
}
