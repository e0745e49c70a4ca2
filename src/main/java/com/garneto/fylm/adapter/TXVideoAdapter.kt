/*
 * Shows a list of video entries with title, duration and a rounded thumbnail loaded through Coil,
 * and highlights in bold red the row whose index equals mPostion. setDataList replaces the rows,
 * and setPostion(Int) moves the highlight and redraws all rows. Taps pass the item and its
 * position to the listener set through setOnItemClickListener.
 */
package com.garneto.fylm.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.transform.RoundedCornersTransformation

import com.garneto.fylm.R
import com.garneto.fylm.bean.ClassBean

class TXVideoAdapter(val mContext:Context): RecyclerView.Adapter<TXVideoAdapter.MyViewHolder>(){
    var mOnItemClickListener:OnItemClickListener? = null
    private val mList = ArrayList<ClassBean.ChildrenBean>()
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until this
     * changes.
     */
    private var mPostion = 0
    fun setDataList(mLists:ArrayList<ClassBean.ChildrenBean>){
        mList.clear()
        mList.addAll(mLists)
        notifyDataSetChanged()
    }
    /**
     * Resets the highlight to row 0 without notifying, so rows already on screen keep their old
     * styling until they are next rebound.
     */
    fun setPostion(){
        mPostion = 0
    }
    interface OnItemClickListener {
        fun onItemClick(mDataList: ClassBean.ChildrenBean,postion:Int)
    }
    inner class MyViewHolder(view: View):RecyclerView.ViewHolder(view){
        val superplayer_iv = view.findViewById<ImageView>(R.id.superplayer_iv)
        val tv_time = view.findViewById<TextView>(R.id.tv_time)
        val superplayer_tv = view.findViewById<TextView>(R.id.superplayer_tv)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return  MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.superplayer_item_new_vod,parent,false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList[position]
        holder.superplayer_tv.text = bean?.title
        holder.tv_time.text = bean?.duration
        if(mPostion == position){
            holder.superplayer_tv.typeface = Typeface.DEFAULT_BOLD
            holder.superplayer_tv.setTextColor(Color.RED)
        }else{
            holder.superplayer_tv.typeface = Typeface.DEFAULT
            holder.superplayer_tv.setTextColor(Color.BLACK)
        }
        holder.itemView.setOnClickListener {
            if(mOnItemClickListener!=null)
                // position is captured at bind time, so it is the index from when this row was
                // last bound.
                mOnItemClickListener!!.onItemClick(bean, position)
        }
        val url = bean?.imageUrl
        val iv = holder.superplayer_iv
        iv.load(url){
            // Each corner gets a radius of 20 pixels.
            transformations(RoundedCornersTransformation(20f, 20f, 20f, 20f))
        }
    }
    fun setPostion(postion:Int){
        mPostion = postion
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
       return mList.size
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener){
        mOnItemClickListener = onItemClickListener
    }
}
