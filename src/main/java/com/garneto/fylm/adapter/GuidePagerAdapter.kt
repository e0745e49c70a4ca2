/*
 * Inflates a fresh ImageView for each position and removes it when the pager discards it. The page
 * view itself is the key object, which isViewFromObject compares by identity.
 */
package com.garneto.fylm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.garneto.fylm.R

/**
 * The first-run guide: one page per drawable, in the given order, each image filling the page.
 */
class GuidePagerAdapter(private val mContext: Context, private val images: IntArray) : PagerAdapter() {

    override fun getCount() = images.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The cast requires image_page_item's root to be an ImageView. Inflating against container
        // without attaching keeps its layout params, and addView then attaches it once.
        val page = LayoutInflater.from(mContext).inflate(R.layout.image_page_item, container, false) as ImageView
        page.scaleType = ImageView.ScaleType.CENTER_CROP
        page.setImageResource(images[position])
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
