/*
 * Lists income entries in a RecyclerView using income_detail_item rows that show the earning name,
 * its time and a signed amount. The rows come from the constructor's mList. setDatas clears and
 * refills that list in place and then refreshes the whole view.
 */
package com.garneto.fylm.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garneto.fylm.R
import com.garneto.fylm.bean.IncomeDetailBean

import java.util.ArrayList

class IncomeDetailAdapter(val mList: MutableList<IncomeDetailBean.DataBean>) : RecyclerView.Adapter<IncomeDetailAdapter.MyViewHolder>() {



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val root= LayoutInflater.from(parent.context).inflate(R.layout.income_detail_item,parent,false)
        return MyViewHolder(root)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data=mList[position]
        holder.tv_detail_name.text=data.earningsName
        holder.tv_data.text=data.createTime
        // The amount gets a leading plus and a trailing 元, so a money value of "3.5" shows as
        // "+3.5元".
        holder.tv_price.text="+${data.money}元"
        // The type label in the row layout is hidden on every bind, so no income row shows it.
        holder.tv_type.visibility= View.GONE
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_detail_name: TextView = view.findViewById(R.id.tv_detail_name)
        val tv_data: TextView = view.findViewById(com.daltevo.jisu.R.id.tv_data)
        val tv_price: TextView = view.findViewById(com.daltevo.jisu.R.id.tv_price)
        val tv_type: TextView = view.findViewById(com.daltevo.jisu.R.id.tv_type)
    }



    override fun getItemCount(): Int {
        return mList.size
    }


    /**
     * datas is non-null here, and an empty list simply clears every row before the refresh.
     */
    fun setDatas(datas: ArrayList<IncomeDetailBean.DataBean>) {
        mList?.let {it1->
            it1.clear()
            it1.addAll(datas)
        }
        notifyDataSetChanged()
    }



}
