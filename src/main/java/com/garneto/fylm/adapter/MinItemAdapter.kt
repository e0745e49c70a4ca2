/*
 * Shows a list of menu entries, each with a drawable resource and a title, and reports taps to one
 * listener with the entry's type turned into a string. Entries arrive one at a time through
 * setData, and each append redraws the whole list.
 */
package com.garneto.fylm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garneto.fylm.R
import com.garneto.fylm.bean.MinItemBean

class MinItemAdapter(val mList: ArrayList<MinItemBean>, val mContext: Context) :
    RecyclerView.Adapter<MinItemAdapter.MyViewHolder>() {

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val item_img = view.findViewById<ImageView>(R.id.item_img)
        val tv_title = view.findViewById<TextView>(R.id.tv_title)

    }

    interface OnItemClickListener {
        fun onItemClick(type: String)
    }

    var mOnItemClickListener: OnItemClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.min_item, parent, false)
        return MyViewHolder(view)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var bean = mList[position]
        // titleImage is used as a drawable resource id, so it must name a resource packaged with
        // the app.
        holder.item_img.setImageResource(bean.titleImage)
        holder.tv_title.text = bean.title
        holder.itemView.setOnClickListener() {

            // The !! requires setOnItemClickListener to have run before any row is tapped, or the
            // tap throws NullPointerException. A type of 2 reaches the listener as "2".
            mOnItemClickListener!!.onItemClick(bean.type.toString())
        }
    }

    /**
     * Appends without checking for duplicates, so adding the same bean twice shows it in two rows.
     */
    fun setData(bean: MinItemBean) {
        mList.add(bean)
        notifyDataSetChanged()
    }
}
