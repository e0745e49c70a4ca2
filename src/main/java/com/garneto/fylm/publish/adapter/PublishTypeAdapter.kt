/*
 * Lists publish types as tappable labels and highlights the one just tapped. A click stores the
 * row position in mPostion, redraws every row and passes the row's bean to the listener. During
 * the redraw, the row whose position equals mPostion is drawn with red text and the second
 * background, and the others are drawn black. Highlighting that row resets mPostion to -1.
 */
package com.garneto.fylm.publish.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garneto.fylm.R
import com.garneto.fylm.publish.PubLishBean

class PublishTypeAdapter(val mList: ArrayList<PubLishBean>, val mContext: Context) : androidx.recyclerview.widget.RecyclerView.Adapter<PublishTypeAdapter.MyViewHolder>() {
    var mOnItemClickListener: PublishTypeAdapter.OnItemClickListener? = null

    var isShow: Boolean = false
    /**
     * -1 means no row is waiting to be highlighted. A value of 0 or more marks the row to
     * highlight on the next bind. Null is treated the same as no match.
     */
    var mPostion: Int?= -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.publish_type_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val pubLishBean = mList.get(position)
        holder.tv_price.text = pubLishBean.title



        // Example: tapping row 2 sets mPostion to 2. Rows 0 and 1 bind black, and row 2 binds red
        // and resets mPostion to -1. Any later rebind of row 2, such as after scrolling, draws it
        // black again.
        if(mPostion==null || mPostion != position){
            holder.tv_price.setTextColor(Color.BLACK)
            holder.tv_price.setBackgroundResource(R.drawable.withdraw_bg)
            holder.tv_price.invalidate()
        }else{
            holder.tv_price.setTextColor(Color.RED)
            holder.tv_price.setBackgroundResource(R.drawable.withdraw_bg2)
            holder.tv_price.invalidate()
            //选中项高亮后重置
            mPostion = -1
        }

        // Stores this row's bound position, redraws all rows so only it is highlighted, and tells
        // the registered listener which type was picked.
        holder.itemView.setOnClickListener {
            // Uses the position captured when this row was bound.
            mPostion = position
            notifyDataSetChanged()
            mOnItemClickListener?.onItemClick(pubLishBean)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(type: PubLishBean)
    }

    inner class MyViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val tv_price: TextView = itemView.findViewById(R.id.tv_price)
    }
}
