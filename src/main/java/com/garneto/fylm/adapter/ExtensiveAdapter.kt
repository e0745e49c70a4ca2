/*
 * Shows ProviderBean records in a RecyclerView, one extensive_item row each, filling user name,
 * package name, creation time and gold amount. Rows are read straight from the mList passed to the
 * constructor. setDatas empties and refills that same list object, then requests a full redraw, so
 * any caller holding the list sees the change too.
 */
package com.garneto.fylm.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garneto.fylm.R
import com.garneto.fylm.bean.ProviderBean

class ExtensiveAdapter(val mList: MutableList<ProviderBean>) : RecyclerView.Adapter<ExtensiveAdapter.MyViewHolder>() {

    var mOnItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val root= LayoutInflater.from(parent.context).inflate(R.layout.extensive_item,parent,false)
        return MyViewHolder(root)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
       val data=mList[position]
        holder.tv_detail_name.text=data.userName
        holder.tv_app_name.text=data.packageName
        holder.tv_data.text=data.createTime
        // The gold value is followed by the 金币 suffix, so a userGold of 50 displays as "50金币".
        holder.tv_price.text="${data.userGold}金币"
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_detail_name: TextView = view.findViewById(R.id.tv_detail_name)
        val tv_data: TextView = view.findViewById(com.daltevo.jisu.R.id.tv_data)
        val tv_price: TextView = view.findViewById(com.daltevo.jisu.R.id.tv_price)
        val tv_app_name: TextView = view.findViewById(R.id.tv_app_name)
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
     * A null datas still clears the list, leaving the view empty, because the clear runs before
     * the null check on datas.
     */
    fun setDatas(datas: List<ProviderBean>?) {
        mList?.let {
            it.clear()
            datas?.let { it1->
                it.addAll(it1)
            }
        }
        // Every row is rebound because no per-item difference is computed.
        notifyDataSetChanged()
    }
}
