/*
 * Shows a list of image URLs in a RecyclerView, loading each one with Glide, center-cropped, into
 * item_img. Tapping any image opens BigImageActivity with the whole list and the tapped position,
 * so the full-size screen can page through every image. The same mList supplies both the rows and
 * the extra sent to that activity.
 */
package com.garneto.fylm.teams.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garneto.fylm.R
import com.garneto.fylm.activity.BigImageActivity
import java.io.Serializable

open class DanImageAdapter(val mList: ArrayList<String>, val mContext: Context) : RecyclerView.Adapter<DanImageAdapter.MyViewHolder>() {


    var mOnItemClickListener: OnItemClickListener? = null

    inner class MyViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val item_img: ImageView = itemView.findViewById(R.id.item_img);

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.friend_image_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val imageUrl = mList[position]
        Glide.with(mContext).load(imageUrl).centerCrop().into(holder.item_img)
        holder.itemView.setOnClickListener {
            val intent = Intent()
            // An ArrayList is Serializable, so the cast picks the Serializable overload of
            // putExtra; the receiving activity reads the "list" and "list_postion" keys.
            intent.putExtra("list", mList as Serializable)
            // The position is captured when the row is bound, so it points to the wrong image if
            // the list changes without a rebind.
            intent.putExtra("list_postion", position)
            intent.setClass(mContext, BigImageActivity::class.java)
            mContext.startActivity(intent)
        }


    }


    /**
     * The row count comes straight from mList, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = mList.size

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onPayClick(type: String)
        fun onItemClick(position: Int, code: String)
    }
}
