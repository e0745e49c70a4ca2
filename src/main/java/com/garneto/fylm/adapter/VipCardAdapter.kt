/*
 * Pages through six fixed VIP card backgrounds, inflating one item_vip_card view per page and
 * setting its card_bg background to the drawable at that position. The inflated view itself is the
 * key object returned to the pager, so isViewFromObject compares it with the page view and
 * destroyItem casts it back to View to remove it.
 */
package com.garneto.fylm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.garneto.fylm.R

class VipCardAdapter(private val mContext: Context) : PagerAdapter() {
    private val mVipUserCards: List<Int>

    init {
        mVipUserCards = listOf(
            R.drawable.bg_vip1_card,
            R.drawable.bg_vip2_card,
            R.drawable.bg_vip3_card,
            R.drawable.bg_vip4_card,
            R.drawable.bg_vip5_card,
            R.drawable.bg_vip6_card
        )
    }

    override fun getCount(): Int {
        return mVipUserCards.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_card, container, false)
        // The view is added to the container here because PagerAdapter leaves attaching the page
        // to instantiateItem.
        container.addView(view)
        val cardBg = view.findViewById<ImageView>(R.id.card_bg)
        cardBg.background = mContext.getDrawable(mVipUserCards[position])
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager recreate every page after notifyDataSetChanged instead of
        // keeping existing ones.
        return POSITION_NONE
    }
}
