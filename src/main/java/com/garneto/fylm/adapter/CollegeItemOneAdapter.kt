/*
 * Shows a list of CollegeVideoBean rows with a cover, a title and text, plus a collapsible
 * contents list built from the bean's children with MuLuAdapter. Each bind resets that list and
 * its icon from the bean's isShow flag, which only the tv_mulu header toggles. A tap elsewhere on
 * the row starts LivePlaybackActivity for the bean's articleVideoId. setDatas replaces the rows in
 * place and redraws them all.
 */
package com.garneto.fylm.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.transform.RoundedCornersTransformation

import com.garneto.fylm.R
import com.garneto.fylm.activity.LivePlaybackActivity
import com.garneto.fylm.bean.CollegeVideoBean

class CollegeItemOneAdapter(
    val mList: MutableList<CollegeVideoBean>,
    val mContext: Context,
    val isMyPage: Boolean? = false
) : RecyclerView.Adapter<CollegeItemOneAdapter.MyViewHolder>() {

    var isShow = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.college_list_zhibo_item, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * Caches the row's views once per inflation; the !! fails at creation if the layout lacks one
     * of these ids.
     */
    inner class MyViewHolder (
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val collegeImg = itemView.findViewById<ImageView>(R.id.college_img_view)!!
        val img_qiehuan = itemView.findViewById<ImageView>(R.id.img_qiehuan)!!
        val title = itemView.findViewById<TextView>(R.id.college_title_tv)!!
        val subTitle = itemView.findViewById<TextView>(R.id.college_sub_title_tv)!!
        val tv_magess_type = itemView.findViewById<TextView>(R.id.tv_magess_type)!!
        val bnt_open = itemView.findViewById<TextView>(R.id.bnt_open)!!
        val type_one = itemView.findViewById<TextView>(R.id.type_one)!!

        val rly_ml = itemView.findViewById<RecyclerView>(R.id.rly_ml)!!
        val tv_mulu = itemView.findViewById<LinearLayout>(R.id.tv_mulu)!!
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList[position]
        holder.title.text = bean.title
        holder.subTitle.text = bean.videoContent

        // The nested list and icon follow the bean's state, whatever the recycled holder showed.
        holder.rly_ml.visibility = if (bean.isShow) View.VISIBLE else View.GONE
        holder.img_qiehuan.setImageResource(if (bean.isShow) R.drawable.retract else R.drawable.expand)
        // Only the header toggles the contents here, flipping the bean's flag and the views
        // immediately. The header's own listener consumes the tap, so tapping it does not also
        // open playback.
        holder.tv_mulu.setOnClickListener {
            if(!bean.isShow){
                holder.rly_ml.visibility=View.VISIBLE
                holder.img_qiehuan.setImageResource(R.drawable.retract)
                bean.setIsShow(true)
            }else{
                holder.rly_ml.visibility=View.GONE
                holder.img_qiehuan.setImageResource(R.drawable.expand)
                bean.setIsShow(false)
            }

        }

        val articleVideoId: String? = bean.articleVideoId
        val layoutManager = LinearLayoutManager(mContext)
        holder.rly_ml.layoutManager = layoutManager

        // The nested adapter needs both children and articleVideoId. If either is null the adapter
        // is set to null, which also clears an adapter left on a recycled holder.
        val adapter = mContext?.let {
            val children = bean.children
            if(children!=null &&articleVideoId !=null){
                MuLuAdapter(
                    children,
                    it,articleVideoId,"1"
                )
            }else{
                null
            }

        }
        holder.rly_ml.adapter = adapter




        holder.collegeImg.load(bean.videoImage) {
            transformations(RoundedCornersTransformation(12f))
        }

        // Opens playback for this bean with both position extras fixed at 0; a null articleVideoId
        // is passed as a null extra.
        holder.itemView.setOnClickListener {
            Intent().apply {
                setClass(mContext, LivePlaybackActivity::class.java)
                putExtra("articleVideoId", articleVideoId)
                putExtra("fuPostion", 0)
                putExtra("postion", 0)
                mContext.startActivity(this)
            }
        }
    }



    override fun getItemCount(): Int {
        return mList.size
    }



    /**
     * Empties and refills mList, the same list the caller passed in, then redraws every row.
     */
    fun setDatas(datas: ArrayList<CollegeVideoBean>) {
        mList.clear()
        mList.addAll(datas)
        this.notifyDataSetChanged()
    }


}
