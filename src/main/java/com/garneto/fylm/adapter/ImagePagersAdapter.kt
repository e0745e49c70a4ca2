/*
 * Works like the guide pager but with remote images. Each page is inflated on demand and filled by
 * Glide from its url, and the page view is the key the pager hands back to destroyItem.
 */
package com.garneto.fylm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide

import com.garneto.fylm.R

/**
 * The full-screen image viewer: one page per url, each image shown whole.
 */
class ImagePagersAdapter(private val mContext: Context, private val urls: ArrayList<String>) : PagerAdapter() {

    override fun getCount() = urls.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(mContext).inflate(R.layout.image_page_item, container, false) as ImageView
        // The load is asynchronous: the page is added empty and filled when the image arrives. No
        // scale type is set here, so the layout's own applies.
        Glide.with(mContext).load(urls[position]).into(page)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
