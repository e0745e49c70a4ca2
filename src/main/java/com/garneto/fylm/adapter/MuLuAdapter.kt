/*
 * Displays a two-level outline. Each outer row shows a bean's title and hosts a nested list, and a
 * MuLuItemAdapter fills that nested list with the bean's children. The expanded or collapsed state
 * is kept on the bean as isChildrensShow and changed through setIsShow. Because of that, the state
 * is not lost when views are recycled. The type string and articleVideoId are passed to every
 * nested adapter, together with the row position and the bean's title.
 */
package com.garneto.fylm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garneto.fylm.R
import com.garneto.fylm.bean.CollegeVideoBean

class MuLuAdapter(
    val mList: ArrayList<CollegeVideoBean.DataBeanChildren>, val mContext: Context, val articleVideoId: String, val mType: String) : RecyclerView.Adapter<MuLuAdapter.MyViewHolder>() {
    var mOnItemClickListener: OnItemClickListener? = null
    var isShow = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mu_lu_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList[position]
        holder.tv_Title.text = bean.title
        // With type "2" the child list is shown on every bind. For other types it and the icon
        // follow the bean's state, whatever the recycled view last had.
        if (mType == "2") {
            holder.rly_chliders.visibility = View.VISIBLE
        } else {
            holder.rly_chliders.visibility = if (bean.isChildrensShow) View.VISIBLE else View.GONE
            holder.img_qiehuan.setImageResource(if (bean.isChildrensShow) R.drawable.retract else R.drawable.expand)
        }
        // The handler reads the bean's flag when the row is tapped, not when it was bound, so each
        // tap switches the state. It changes the views directly without notifying the adapter, and
        // the next bind redraws them from the flag. With type "2", a later bind shows the list
        // again whatever the flag says.
        holder.itemView.setOnClickListener {
            if (!bean.isChildrensShow) {
                holder.rly_chliders.visibility = View.VISIBLE
                holder.img_qiehuan.setImageResource(R.drawable.retract)
                bean.setIsShow(true)
            } else {
                holder.rly_chliders.visibility = View.GONE
                holder.img_qiehuan.setImageResource(R.drawable.expand)
                bean.setIsShow(false)
            }
        }
        // A new layout manager and a new nested adapter are made on every bind. This means a
        // recycled holder never keeps the children of the row it showed before.
        val manager = LinearLayoutManager(mContext)
        holder.rly_chliders.layoutManager = manager
        // The child list is only built when both the children and the title are present
        val adapter = if (mContext != null) {
            val children = bean.children
            val title = bean.title
            if (children != null && title != null) MuLuItemAdapter(
                children,
                mContext,
                articleVideoId,
                position,
                mType,
                title
            ) else null
        } else null
        // A null adapter leaves the nested list empty for this row.
        holder.rly_chliders.adapter = adapter
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Looks up the three views once, when the holder is created, and keeps them for every later
     * bind.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_Title: TextView
        val rly_chliders: RecyclerView
        val img_qiehuan: ImageView

        init {
            tv_Title = view.findViewById(R.id.tv_title_childer)
            rly_chliders = view.findViewById(R.id.rly_chliders)
            img_qiehuan = view.findViewById(R.id.img_qiehuan)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, code: String)
        fun onPayClick(type: String)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }
}
