/*
 * Lists activation codes, one per row, each with its code text and an icon chosen by codeType.
 * Taps are forwarded to mOnItemClickListener. The icon reports codeType through onPayClick, and
 * the copy button reports the position and code through onItemClick. Both click handlers
 * dereference the listener with !!, so setOnItemClickListener must be called before any tap.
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
import com.garneto.fylm.bean.ActivationCodeBean

class ActivationCodeAdapter(val mList: ArrayList<ActivationCodeBean>,val mContext: Context) :
    RecyclerView.Adapter<ActivationCodeAdapter.MyViewHolder>() {
    interface OnItemClickListener {
        fun onItemClick(position: Int, code: String)
        fun onPayClick(type: String?)
    }

    var mOnItemClickListener: OnItemClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.activation_code_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList[position]
        holder.tv_rika_code.text = bean.activationCode

        // codeType must be non-null here. "0", "1" and "2" each pick an icon, and any other value
        // leaves the icon the reused view already had.
        if (bean.codeType!! == "0") {
            holder.img_rika.setImageResource(R.drawable.duihuan_rika_icon)
        }else if(bean.codeType!! == "1"){
            holder.img_rika.setImageResource(R.drawable.duihuan_zhouka_icon)
        }else if(bean.codeType!! == "2"){
            holder.img_rika.setImageResource(R.drawable.duihuan_yueka_icon)
        }

        holder.img_rika.setOnClickListener {
            // Passes codeType unchanged, which may be null.
            mOnItemClickListener!!.onPayClick(bean.codeType)
        }

        holder.bnt_copy_rika.setOnClickListener {
            // If activationCode is null, the tap does nothing. The position is the one captured
            // when this row was bound.
            bean.activationCode?.let { it1 -> mOnItemClickListener!!.onItemClick(position, it1) }
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img_rika: ImageView = view.findViewById(R.id.img_rika)
        val tv_rika_code: TextView = view.findViewById(R.id.tv_rika_code)
        val bnt_copy_rika: ImageView = view.findViewById(R.id.bnt_copy_rika)
    }
}
