/*
 * Shows a list of strings in a RecyclerView, one type_item row per entry, with each row's TextView
 * set to the string at that position.
 */
package com.garneto.fylm.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garneto.fylm.R

open class TypeAdapter(val mList: List<String>?) : RecyclerView.Adapter<TypeAdapter.MyViewHolder>() {

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * This id comes from the com.daltevo.jisu R class, not this package's R.
         */
        val tv_type: TextView = view.findViewById(com.daltevo.jisu.R.id.tv_type)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Inflating with attachToRoot false uses the parent's layout params but leaves attaching
        // the row to the RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.type_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList?.get(position)
        holder.tv_type.text = bean
    }

    override fun getItemCount(): Int {
        // The size is read from mList on every call, so the list's contents are used as they are,
        // not copied.
        return mList?.size!!
    }
}
