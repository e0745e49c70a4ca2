/*
 * Shows each AbbrAdapter item as an image tile. The picture is loaded with Coil from aiImage with
 * rounded corners. Tapping a tile opens WebAIActivity and passes aiUrl as the "url" extra.
 * Navigation goes through the mContext given by the caller, so mOnItemClickListener can be stored
 * but this adapter never calls it.
 */
package com.garneto.fylm.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.transform.RoundedCornersTransformation

import com.garneto.fylm.R
import com.garneto.fylm.activity.WebAIActivity
import com.garneto.fylm.bean.AbbrBean

class AbbrAdapter(val mList: ArrayList<AbbrBean.DataBean>,val mContext: Context) :
    RecyclerView.Adapter<AbbrAdapter.MyViewHolder>() {
    interface OnItemClickListener {
        fun onItemClick(position: Int, code: String)
        fun onPayClick(type: String?)
    }

    /**
     * Only setOnItemClickListener writes it, and onBindViewHolder never reads it.
     */
    var mOnItemClickListener: OnItemClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.abbr_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList[position]
        // A new listener is set on every bind, so a recycled holder opens the URL of the item it
        // currently shows.
        holder.item_img.setOnClickListener {
            val intent = Intent()
            intent.setClass(mContext,WebAIActivity::class.java)
            intent.putExtra("url",bean.aiUrl)
            mContext.startActivity(intent)
        }
        // Applies a radius of 20 to all four corners.
        holder.item_img.load(bean.aiImage){
            transformations(RoundedCornersTransformation(20f,20f,20f,20f))
        }

    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val item_img: ImageView = view.findViewById(R.id.item_img)
    }
}
