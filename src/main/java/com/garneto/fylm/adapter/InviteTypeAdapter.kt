/*
 * Adds a selected index to TypeAdapter's rows. Every bind runs the base binding, sets the row's
 * weight from selected and installs a click listener for that position.
 */
package com.garneto.fylm.adapter

import android.app.Activity
import android.graphics.Typeface

/**
 * The poster category strip: TypeAdapter's rows, with the chosen category in bold (the first one
 * until a tap, as the screen loads it first) and each tap reported with its position in the list.
 */
class InviteTypeAdapter(activity: Activity, mList: ArrayList<String>) : TypeAdapter(mList) {

    interface OnClike {
        fun onClike(position: Int)
    }

    private var onClike: OnClike? = null
    private var selected = 0

    fun setOnClike(onClike: OnClike) {
        this.onClike = onClike
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.tv_type.setTypeface(null, if (position == selected) Typeface.BOLD else Typeface.NORMAL)
        holder.itemView.setOnClickListener {
            // The old index has to be read before selected is overwritten. Both rows rebind
            // afterwards, when selected already holds the new one; e.g. from 0, a tap on 3 redraws
            // 0 normal and 3 bold.
            notifyItemChanged(selected)
            selected = position
            notifyItemChanged(position)
            // Null-safe, so a tap before setOnClike still moves the bold mark.
            onClike?.onClike(position)
        }
    }
}
