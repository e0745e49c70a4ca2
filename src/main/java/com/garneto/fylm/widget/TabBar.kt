/*
 * A LinearLayout whose direct children act as tabs, with at most one selected at a time. After
 * inflation each child gets a click listener that carries its index. Both a click and the public
 * setCurrentTab go through the private setCurrentTab, which deselects the old tab, remembers it as
 * the last tab, plays a scale animation on the new one, marks it selected and notifies the
 * listener. mSelectedTab starts at -1, meaning nothing is selected. Children added after inflation
 * get no click listener.
 */
package com.garneto.fylm.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import com.garneto.fylm.R

class TabBar : LinearLayout {
    private var mSelectionChangedListener: OnTabChangeListener? = null


    private var mSelectedTab = -1

    private var mLastSelectedTab = -1

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {}

    val tabCount: Int
        get() {
            return childCount
        }

    private fun setCurrentTab(index: Int, clicked: Boolean) {
        // An out-of-range or already selected index is ignored and produces no animation or
        // callback. For example, with 3 tabs, index 3, or tapping tab 1 while it is selected, does
        // nothing.
        if (index >= 0 && index < tabCount && index != mSelectedTab) {
            if (mSelectedTab != -1) {
                getChildTabViewAt(mSelectedTab).isSelected = false
            }
            // On the first selection the listener receives -1 as lastTabIndex.
            mLastSelectedTab = mSelectedTab
            mSelectedTab = index
            val tab = getChildTabViewAt(index)
            val mAnimation = AnimationUtils.loadAnimation(context, R.anim.main_scale_anim)
            tab.startAnimation(mAnimation)
            tab.isSelected = true
            mSelectionChangedListener?.onTabChanged(index, clicked, mLastSelectedTab)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val count = tabCount
        if (count > 0) {
            for (i in 0 until count) {
                getChildTabViewAt(i).setOnClickListener(TabClickListener(i))
            }
        }
    }


    /**
     * The enabled state is copied to every tab, because a disabled child view does not deliver
     * clicks.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val count = tabCount
        if (count > 0) {
            for (i in 0 until count) {
                getChildTabViewAt(i).isEnabled = enabled
            }
        }
    }

    /**
     * A selection made in code reports clicked = false to the listener.
     */
    fun setCurrentTab(index: Int) {
        setCurrentTab(index, false)
    }

    fun getChildTabViewAt(index: Int): View {
        return getChildAt(index)
    }

    fun setOnTabChangeListener(listener: OnTabChangeListener) {
        mSelectionChangedListener = listener
    }

    private inner class TabClickListener(private val mTabIndex: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            setCurrentTab(mTabIndex, true)
        }
    }

    interface OnTabChangeListener {
        fun onTabChanged(tabIndex: Int, clicked: Boolean, lastTabIndex: Int)
    }
}
