/*
 * Shows withdrawal options as rows, each with the bean's title and a limit label chosen by its
 * position. Tapping a row stores its position in mPostion and rebinds all rows, so that row is
 * drawn red on withdraw_bg2 and the others black on withdraw_bg. If the bean's price is not null,
 * it is then passed to the listener.
 */
package com.garneto.fylm.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garneto.fylm.R
import com.garneto.fylm.bean.WithdrawBean

class WithdrawAdapter(val mList: ArrayList<WithdrawBean>, val mContext: Context) :
    RecyclerView.Adapter<WithdrawAdapter.MyViewHolder>() {
    var isShow = false

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_price: TextView = view.findViewById(com.daltevo.jisu.R.id.tv_price)
        val tv_type: TextView = view.findViewById(com.daltevo.jisu.R.id.tv_type)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.withdraw_item, parent, false)
        return MyViewHolder(view)
    }

    var mOnItemClickListener: OnItemClickListener? = null
    /**
     * -1 matches no position and means nothing is selected, so no row is highlighted on first
     * display.
     */
    var mPostion:Int? = -1

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList[position]
        holder.tv_price.text = bean.title
        // The tapped item is highlighted once, then the selection is cleared
        if(mPostion != null && mPostion == position){
            holder.tv_price.setTextColor(Color.RED)
            holder.tv_price.setBackgroundResource(R.drawable.withdraw_bg2)
            holder.tv_price.invalidate()
            mPostion = -1
        }else{
            holder.tv_price.setTextColor(Color.BLACK)
            holder.tv_price.setBackgroundResource(R.drawable.withdraw_bg)
            holder.tv_price.invalidate()
        }
        // Labels are fixed by position: 0 to 2 read three times daily, 3 once daily, and 4 to 7
        // unlimited. Any other position leaves tv_type unchanged.
        when (position) {
            0, 1, 2 -> {
                holder.tv_type.text = "每日三次"
            }
            3 -> {
                holder.tv_type.text = "每日一次"
            }
            4, 5, 6, 7 -> {
                holder.tv_type.text = "无限制"
            }
        }

        holder.itemView.setOnClickListener {
            mPostion = position
            // Rebinding every row clears the old highlight and applies the new one in the same
            // pass.
            notifyDataSetChanged()
            bean.price?.let {
                mOnItemClickListener!!.onItemClick(it)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(price:Double)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
