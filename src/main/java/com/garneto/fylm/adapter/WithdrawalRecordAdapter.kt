/*
 * Lists balance records, one income_detail_item row per DataBean, showing the name, time, signed
 * amount, a status or source label, and a circular logo. A record of type "1" shows its amount
 * with a minus sign and all three texts in red, and type "0" shows a plus sign in black. setDatas
 * swaps the contents of the list in place and refreshes all rows.
 */
package com.garneto.fylm.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.CircleCropTransformation
import com.garneto.fylm.R
import com.garneto.fylm.bean.WithdrawalRecordBean

class WithdrawalRecordAdapter(val mList: MutableList<WithdrawalRecordBean.DataBean>) :
    RecyclerView.Adapter<WithdrawalRecordAdapter.MyViewHolder>() {

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_detail_name: TextView = view.findViewById(R.id.tv_detail_name)
        val tv_data: TextView = view.findViewById(com.daltevo.jisu.R.id.tv_data)
        val tv_price: TextView = view.findViewById(com.daltevo.jisu.R.id.tv_price)
        val tv_type: TextView = view.findViewById(com.daltevo.jisu.R.id.tv_type)
        val img_logo: ImageView = view.findViewById(R.id.img_logo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.income_detail_item, parent, false)
        return MyViewHolder(view)
    }

    var mOnItemClickListener: OnItemClickListener? = null

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList[position]
        holder.tv_detail_name.text = bean.balanceName
        holder.tv_data.text = bean.balanceTime
        // For example, money 5.00 with type "1" shows "-5.00". Any other type leaves the amount
        // text and colours unchanged.
        if (bean.type == "1") {
            holder.tv_price.text = "-${bean.money}"
            holder.tv_detail_name.setTextColor(Color.RED)
            holder.tv_data.setTextColor(Color.RED)
            holder.tv_price.setTextColor(Color.RED)
        } else if (bean.type == "0") {
            holder.tv_price.text = "+${bean.money}"
            holder.tv_detail_name.setTextColor(Color.BLACK)
            holder.tv_data.setTextColor(Color.BLACK)
            holder.tv_price.setTextColor(Color.BLACK)
        }
        val status = bean.auditStatus
        // Only balance withdrawal records get an audit label. Status "0" shows under review in
        // green, "1" shows transferred in red, and "2" shows transfer failed in red. Any other
        // status leaves tv_type unchanged. Every other record shows its source in red.
        if (bean.balanceName == "余额提现") {


            if (status == "0") {
                holder.tv_type.text = "审核中"
                holder.tv_type.setTextColor(Color.GREEN)
            } else if (status == "1") {
                holder.tv_type.text = "已转账"
                holder.tv_type.setTextColor(Color.RED)
            }else if(status == "2"){
                holder.tv_type.text = "转账失败"
                holder.tv_type.setTextColor(Color.RED)
            }
        } else {
            holder.tv_type.text = bean.source
            holder.tv_type.setTextColor(Color.RED)
        }
        // Trimming removes surrounding whitespace from the URL before loading. The same gold_icon
        // is the placeholder while loading and the image shown if loading fails.
        val image = bean.imageUrl?.trim()
        holder.img_logo.load(image){
            placeholder(R.drawable.gold_icon)
            error(R.drawable.gold_icon)
            transformations(CircleCropTransformation())
        }

    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, code: String)

        fun onPayClick(type: String)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Clears and refills the same list object the adapter was built with, so the list passed to
     * the constructor changes as well. The entries of datas are added into that list, and the
     * datas list itself is not kept.
     */
    fun setDatas(datas: ArrayList<WithdrawalRecordBean.DataBean>){
        mList.clear()
        mList.addAll(datas)
        notifyDataSetChanged()
    }
}
