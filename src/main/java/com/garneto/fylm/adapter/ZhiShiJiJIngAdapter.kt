/*
 * Shows a list of CollegeBean.DataBeans entries as title rows in a RecyclerView and opens
 * WebDetailsActivity for the tapped entry. onCreateViewHolder inflates zhishi_jijin_item,
 * onBindViewHolder writes the entry's title into the holder and attaches a click listener, and
 * getItemCount reports the size of the backing list. The list given to the constructor is read at
 * every bind, so changes to it appear once the adapter is told to refresh.
 */
package com.garneto.fylm.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garneto.fylm.R
import com.garneto.fylm.activity.WebDetailsActivity
import com.garneto.fylm.bean.CollegeBean

class ZhiShiJiJIngAdapter(val mList: ArrayList<CollegeBean.DataBeans>, val mContext: Context): RecyclerView.Adapter<ZhiShiJiJIngAdapter.MyViewHolder>() {


    var isShow: Boolean = false
    var mOnItemClickListener: OnItemClickListener? = null

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_Title: TextView = view.findViewById(R.id.tv_title_childer)

    }
    interface OnItemClickListener {
        fun onPayClick(type:String)
        fun onItemClick(position: Int,code: String)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.zhishi_jijin_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The row at position maps to the same index in mList, and an index outside the list
        // throws.
        var beans: CollegeBean.DataBeans = mList.get(position)
        holder.tv_Title.text = beans.title

        // The listener captures the entry from this bind, so a recycled view gets a new listener
        // with its new entry each time it is bound.
        holder.itemView.setOnClickListener(View.OnClickListener {

            var intent: Intent = Intent()
            intent.setClass(mContext, WebDetailsActivity::class.java)
            // articleId may be null, and it is passed under the key "id" unchanged.
            intent.putExtra("id", beans.articleId)
            mContext.startActivity(intent)
        })
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

}
