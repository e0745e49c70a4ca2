/*
 * Lists per-day CheckBean records, binding the day and three amounts, each with a 元 suffix, into
 * check_item rows. setDatas refills the constructor's mList in place and redraws the whole list,
 * so the adapter keeps one list instance throughout.
 */
package com.garneto.fylm.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garneto.fylm.R
import com.garneto.fylm.bean.CheckBean

class CheckAdapter(
    val mList: MutableList<CheckBean>
) :
    RecyclerView.Adapter<CheckAdapter.MyViewHolder>() {

    /**
     * Stays null until setOnItemClickListener assigns it.
     */
    var mOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int, code: String)
        fun onPayClick(type: String)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.check_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val mBean = mList[position]
        holder.tv_data.text = mBean.day
        // Amounts are joined as text, not computed: an activityMoney of "3.5" shows "3.5元". The
        // total comes ready-made from sumMoney.
        holder.tv_day_invitation.text = mBean.activityMoney + "元"
        holder.tv_price.text = mBean.adMoney + "元"
        holder.tv_sum_price.text = mBean.sumMoney + "元"

    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }


    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Clearing first means null input leaves an empty list. notifyDataSetChanged rebinds every
     * row, since no per-item change is worked out.
     */
    fun setDatas(datas: MutableList<CheckBean>?) {
        mList.clear()
        if (datas != null) {
            mList.addAll(datas)
        }
        notifyDataSetChanged()
    }

    //自定义viewholder
    inner class MyViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val tv_detail_name: TextView = mView.findViewById<TextView>(R.id.tv_detail_name)
        val tv_data: TextView = mView.findViewById<TextView>(com.daltevo.jisu.R.id.tv_data)
        val tv_price: TextView = mView.findViewById<TextView>(com.daltevo.jisu.R.id.tv_price)
        val tv_day_invitation: TextView = mView.findViewById<TextView>(R.id.tv_day_invitation)
        val tv_sum_price: TextView = mView.findViewById<TextView>(R.id.tv_sum_price)


    }
}
