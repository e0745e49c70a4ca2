/*
 * Shows image URLs as thumbnails, each with a delete button. The adapter never removes entries
 * itself. A delete click passes the row position to the listener and then redraws, so a row
 * disappears only if the listener removes that entry from the shared mList. setData appends a URL
 * and redraws.
 */
package com.garneto.fylm.publish.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.garneto.fylm.R

class PubImagesAdapter(val mList: ArrayList<String>, val mContext: Context) : RecyclerView.Adapter<PubImagesAdapter.MyViewHolder>() {

    var mOnItemClickListener: OnItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.pub_icon_item, parent, false)
        return MyViewHolder(view)
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val imageUrl = mList[position]
        // Loads the URL asynchronously with Glide and center-crops it to fill the thumbnail.
        Glide.with(mContext).load(imageUrl).centerCrop().into(holder.item_img)
        // position is captured at bind time. The listener runs before notifyDataSetChanged, so the
        // redraw reads mList after any removal, and rebinding refreshes every row's captured
        // position.
        holder.bnt_delete.setOnClickListener {
            mOnItemClickListener?.onItemClick(position)
            notifyDataSetChanged()
        }
    }

    /**
     * Appends the URL as the last thumbnail and redraws every row.
     */
    fun setData(url: String) {
        mList.add(url)
        notifyDataSetChanged()
    }


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(postion: Int)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val item_img: ImageView = itemView.findViewById(R.id.item_img)
        val bnt_delete: TextView = itemView.findViewById(R.id.bnt_delete)
    }

}
