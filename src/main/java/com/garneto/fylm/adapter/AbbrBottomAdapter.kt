/*
 * Binds AbbrBean sections to rows that each nest their own RecyclerView of tools. The inner grid's
 * layout manager is set once, when the holder is made. A fresh AbbrAdapter is attached on every
 * bind, so a recycled row shows the new section's tools and not the old ones. Coil loads the icon
 * from imageUrl.
 */
package com.garneto.fylm.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import coil.load

import com.garneto.fylm.R
import com.garneto.fylm.bean.AbbrBean

/**
 * The AI tool sections: each row shows a section's icon and title over a three-column grid of its
 * tools, drawn by AbbrAdapter (a tap opens the tool's page). A section without tools shows an
 * empty grid.
 */
class AbbrBottomAdapter(val mContext: Activity, val mList: ArrayList<AbbrBean>) :
    RecyclerView.Adapter<AbbrBottomAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.abbr_bottom_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList[position]
        holder.tv_title.text = bean.title
        holder.img_icon.load(bean.imageUrl)
        // A null datas list becomes an empty list, so the nested adapter always gets a list and
        // the grid simply stays empty.
        holder.rly_tools.adapter = AbbrAdapter(bean.datas ?: ArrayList(), mContext)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img_icon: ImageView = view.findViewById(R.id.abbr_section_icon)
        val tv_title: TextView = view.findViewById(R.id.abbr_section_title)
        val rly_tools: RecyclerView = view.findViewById<RecyclerView>(R.id.abbr_section_tools).apply {
            // Three columns filled row by row; the staggered layout lets tools of different
            // heights stack without forcing equal row heights.
            layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            // With nested scrolling off, the grid leaves scroll gestures to the outer list.
            isNestedScrollingEnabled = false
        }
    }
}
