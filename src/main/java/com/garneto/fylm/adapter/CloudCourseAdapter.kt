/*
 * Shows YunJiWangKeBean.SchoolLive entries as RecyclerView cards with a title, intro, class-hour
 * text, a pinned badge and a rounded cover, and opens LivePlaybackActivity for the tapped entry.
 * Rows are drawn from mList, the same list object the caller passed in. setDatas clears and
 * refills that list before redrawing everything. A tap hands the playback screen the entry's video
 * id, its adapter position, its collect value and a fixed type marker, all as Intent extras.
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
import com.garneto.fylm.activity.LivePlaybackActivity
import com.garneto.fylm.bean.YunJiWangKeBean

import java.util.ArrayList

class CloudCourseAdapter(
    val mList: MutableList<YunJiWangKeBean.SchoolLive>,
    val mContext: Context
) :
    androidx.recyclerview.widget.RecyclerView.Adapter<CloudCourseAdapter.MyViewHolder>() {
    var mOnItemClickListener: OnItemClickListener? = null

    
     /**
      * Holds the five row views. The title id comes from com.daltevo.jisu.R rather than this
      * module's R. If cloud_course_item has no view with that id, assigning the null lookup to the
      * non-null property throws when the holder is created.
      */
     inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img_view: ImageView = view.findViewById(R.id.img_view)
        val tv_title: TextView = view.findViewById(com.daltevo.jisu.R.id.tv_title)
        val tv_magess: TextView = view.findViewById(R.id.tv_magess)
        val tv_jie: TextView = view.findViewById(R.id.tv_jie)
        val tv_zhiding:TextView = view.findViewById(R.id.tv_zhiding)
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
            R.layout.cloud_course_item, parent, false
        )
         return MyViewHolder(view)
    }

    

    
     override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val live = mList[position]
        holder.tv_title.text = live.title
        holder.tv_magess.text = live.intro
        // Appends a fixed suffix directly after the class-hour text.
        holder.tv_jie.text = live.classhour+"免费学"
        // Only the exact string "1" shows the pinned badge; any other value hides it with GONE, so
        // the row gives up that space. Both branches are needed because a recycled holder keeps
        // the visibility set for its previous entry.
        if (live.top == "1"){
            holder.tv_zhiding.visibility = View.VISIBLE
        }else{
            holder.tv_zhiding.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            // Each extra is keyed by name. The key postion is spelled as shown and carries the
            // bind-time position as text, and bigType is the constant "1" for every row here.
            val intent = Intent()
            intent.setClass(mContext, LivePlaybackActivity::class.java)
            intent.putExtra("articleVideoId", live.schoolVideoId)
            intent.putExtra("postion", position.toString())
            intent.putExtra("collect", live.collect)
            intent.putExtra("bigType", "1")
            mContext.startActivity(intent)
        }
        val img = holder.img_view
        val url = live.imageUrl
        // Coil loads the cover asynchronously with a 25-pixel radius on every corner.
        img.load(url){
            transformations(RoundedCornersTransformation(25F,25F,25F,25F))
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDatas(
       datas: ArrayList<YunJiWangKeBean.SchoolLive>
    ) {
        // This takes a non-null list, so every call replaces all rows with datas. Passing the same
        // object as mList would empty it, because clear runs before addAll copies from it.
        mList.clear()
        mList.addAll(datas)
        notifyDataSetChanged()
    }
}
