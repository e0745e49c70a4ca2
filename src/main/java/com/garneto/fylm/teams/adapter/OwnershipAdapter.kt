/*
 * Shows a list of ownership-change records. Each row has a masked phone number, its creation time,
 * a remark and a status badge. onBindViewHolder reads the record from mList by position and styles
 * the badge from its state. setDatas clears mList, copies in the new records and rebinds every
 * row.
 */
package com.garneto.fylm.teams.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garneto.fylm.R
import com.garneto.fylm.gift.bean.GiftBeans
import com.garneto.fylm.teams.bean.OwnershipBeans
import com.garneto.fylm.utils.PhoneEncryptionUtils

class OwnershipAdapter(val mList: MutableList<OwnershipBeans>, val mContext: Context) :
    RecyclerView.Adapter<OwnershipAdapter.MyViewHolder>() {
    var mOnItemClickListener: OnItemClickListener? = null


    /**
     * The callback takes a GiftBeans.DataBean rather than an OwnershipBeans row.
     */
    interface OnItemClickListener {
        fun onItemClick(bean: GiftBeans.DataBean?)
    }

    // 创建视图view
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ownership_item, parent, false)
        return MyViewHolder(view)
    }

    //绑定数据
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val beans = mList[position]
        val phoneNumber = beans.subordinateMobile
        // The subordinate's phone number goes through PhoneEncryptionUtils before display, and
        // only that result is put in the label.
        val encryptedPhoneNumber = PhoneEncryptionUtils.encryptPhoneNumber(phoneNumber)

        holder.user_phone.text = "调归属用户ID：$encryptedPhoneNumber"

        holder.tv_data.text = beans.createTime
        holder.tv_type.text = beans.remark

        // Only a state of "0" gets the 已调 badge with bnt_item_bg and FFE576E. Any other value
        // shows 失败 with bnt_item_shibai_bg and F505050. Both branches set text, background and
        // colour, so a recycled holder never keeps the other style.
        if (beans.state.equals("0")) {
            holder.bnt_type.text = "已调"
            holder.bnt_type.setBackgroundResource(R.drawable.bnt_item_bg)
            holder.bnt_type.setTextColor(ContextCompat.getColor(mContext, R.color.FFE576E))
        } else {
            holder.bnt_type.text = "失败"
            holder.bnt_type.setBackgroundResource(R.drawable.bnt_item_shibai_bg)
            holder.bnt_type.setTextColor(ContextCompat.getColor(mContext, R.color.F505050))
        }
    }


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }



    /**
     * Caches the four views of a row so each bind only sets their contents.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val user_phone: TextView
        val tv_data: TextView
        val bnt_type: TextView
        val tv_type: TextView

        init {
            user_phone = view.findViewById(R.id.user_phone)
            tv_data = view.findViewById(R.id.tv_data)
            bnt_type = view.findViewById(R.id.bnt_type)
            tv_type = view.findViewById(R.id.tv_type)
        }
    }


    override fun getItemCount(): Int {
        return mList.size
    }

    //刷新集合部分
    fun setDatas(datas: ArrayList<OwnershipBeans>) {
        // mList is the constructor's list, so clearing it also empties the caller's list. Passing
        // mList itself as datas leaves the adapter empty.
        mList.clear()
        mList.addAll(datas)
        notifyDataSetChanged()
    }
}
