/*
 * Shows per-day invitation figures in a RecyclerView with intvtes_item rows. Each InvitesBean
 * supplies a day label, an invite count shown with a 人 suffix and a valid count shown with a 次
 * suffix. The data lives in the constructor's mList, which setDatas clears and refills in place
 * before a full redraw.
 */
package com.garneto.fylm.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garneto.fylm.R
import com.garneto.fylm.bean.InvitesBean

class IntviteItemAdapter(val mList: MutableList<InvitesBean>) : RecyclerView.Adapter<IntviteItemAdapter.MyViewHolder>() {

    var mOnItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val root= LayoutInflater.from(parent.context).inflate(R.layout.intvtes_item,parent,false)
        return MyViewHolder(root)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
       val data=mList[position]
        holder.tv_data.text=data.day
        // Counts are turned into text through string templates, so an inviteCount of 4 shows "4人",
        // and a validCount of 2 on the next line shows "2次".
        holder.tv_day_invitation.text="${data.inviteCount}人"
        holder.tv_sum_price.text="${data.validCount}次"
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_detail_name: TextView = view.findViewById(R.id.tv_detail_name)
        val tv_data: TextView = view.findViewById(com.daltevo.jisu.R.id.tv_data)
        val tv_day_invitation: TextView = view.findViewById(R.id.tv_day_invitation)
        val tv_sum_price: TextView = view.findViewById(R.id.tv_sum_price)

    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, code: String)
        fun onPayClick(type: String)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }


    override fun getItemCount(): Int {
        return mList.size
    }
    /**
     * Passing null clears all rows rather than keeping the old ones, since the clear happens
     * before datas is checked.
     */
    fun setDatas(datas: List<InvitesBean>?) {
        mList?.let {
            it.clear()
            datas?.let { it1->
                it.addAll(it1)
            }
        }
        // A full refresh rebinds every visible row after the in-place replacement.
        notifyDataSetChanged()
    }
}
