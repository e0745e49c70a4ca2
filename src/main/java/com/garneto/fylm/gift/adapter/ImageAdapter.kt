/*
 * Reuses DanImageAdapter's binding and only changes the layout each page inflates.
 */
package com.garneto.fylm.gift.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import com.garneto.fylm.R
import com.garneto.fylm.teams.adapter.DanImageAdapter

/**
 * The product's images as ViewPager2 pages: DanImageAdapter's images and tap-to-enlarge, on pages
 * that fill the pager (ViewPager2 accepts no smaller page).
 */
class ImageAdapter(mContext: Activity, mList: ArrayList<String>) : DanImageAdapter(mList, mContext) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Inflating against parent without attaching keeps the root's layout params, which
        // ViewPager2 requires to be match_parent.
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.image_page_item, parent, false))
    }
}
