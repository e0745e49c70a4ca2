/*
 * Feeds a ViewPager from two lists that the caller owns; the adapter keeps references to them, not
 * copies.
 */
package com.garneto.fylm.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pages and tab titles are the caller's own lists, read at each call: a caller may fill them after
 * setting the adapter and then call notifyDataSetChanged. The page count is the number of
 * fragments; a page past the end of the titles has no title.
 */
class FragmentAdapter(
    fm: FragmentManager, private val fragments: List<Fragment>, private val titles: List<String>
) : FragmentStatePagerAdapter(fm) {

    /**
     * Indexes directly, so position must be below getCount, which is the only range the pager asks
     * for.
     */
    override fun getItem(position: Int) = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)

    override fun getCount() = fragments.size
}
