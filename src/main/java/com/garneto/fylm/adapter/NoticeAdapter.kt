/*
 * Shows each NoticeListBean as a row with its title, description and a publish date. The date is
 * the part of createTime before the first space, after the label "发布日期:".
 */
package com.garneto.fylm.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garneto.fylm.R
import com.garneto.fylm.bean.NoticeListBean

class NoticeAdapter(val mList: ArrayList<NoticeListBean>) :
    RecyclerView.Adapter<NoticeAdapter.MyViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeAdapter.MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.notice_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: NoticeAdapter.MyViewHolder, position: Int) {
        val data = mList[position]
        holder.tv_app_name.text = data.title
        holder.tv_magess.text = data.noticeDesc
        // createTime must not be null or the !! throws. For "A B" the row shows "A", and a value
        // with no space is shown whole.
        holder.tv_update_date.text = "发布日期:" + data.createTime!!.split(" ")[0]

    }

    /**
     * With an empty mList, no rows are created.
     */
    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Looks up the three text views once per inflated notice_item row.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val tv_app_name: TextView = view.findViewById(R.id.tv_app_name)
        val tv_magess: TextView = view.findViewById(R.id.tv_magess)
        val tv_update_date: TextView = view.findViewById(R.id.tv_update_data)


    }

}
