/*
 * Backs a ViewPager with a fixed list of fragments and titles each page from tabNameArray at the
 * same index. The page count comes from the titles, so fragments needs at least as many entries as
 * tabNameArray.
 */
package com.garneto.fylm.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ViewPagerAdapter(
    fm: FragmentManager, private val tabNameArray: Array<String>, private val fragments: List<Fragment>
) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int) = fragments[position]

    override fun getPageTitle(position: Int) = tabNameArray[position]

    override fun getCount() = tabNameArray.size
}
