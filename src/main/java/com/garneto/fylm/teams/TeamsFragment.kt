/*
 * Builds a three-tab screen: a ViewPager holds one child fragment per tab name, and a
 * MagicIndicator tab strip is bound to that pager. initView runs three steps in order: it builds
 * the fragments, then the pager adapter that takes that list, then the indicator that attaches to
 * the pager. The tab name array is the shared source for which fragment each page gets, the
 * adapter's titles, and the navigator's count and labels. The presenter is created, but every view
 * callback here has an empty body.
 */
package com.garneto.fylm.teams

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.garneto.fylm.IView.ITeamView
import com.garneto.fylm.R
import com.garneto.fylm.adapter.FragmentAdapter
import com.garneto.fylm.base.mvp.MvpBaseFragment
import com.garneto.fylm.bean.TeamBean
import com.garneto.fylm.bean.TeamListBean
import com.garneto.fylm.presenter.TeamPresenter
import com.garneto.fylm.utils.UiUtil
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class TeamsFragment: MvpBaseFragment<ITeamView, TeamPresenter>(), ITeamView {

    /**
     * Page i shows fragments[i], so this order sets both the tab order and the fragment built for
     * each tab.
     */
    private val tabNameArray = arrayOf("粉丝团", "宣传图", "副业朋友圈")
    private var adapter: FragmentAdapter? = null
    /**
     * Filled by initFragments in the same order as tabNameArray and handed to FragmentAdapter, so
     * the two must stay the same length.
     */
    private val fragments = mutableListOf<Fragment>()

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        initFragments()
        initView()
        initMagicIndicator()
    }

    /**
     * Matches each name exactly: the third name gets CircleOfFriendsFragment("1"), the first gets
     * FanClubFragment, and any other name (here the second) gets CircleOfFriendsFragment("0").
     */
    private fun initFragments() {
        for (str in tabNameArray) {
            if (str == "副业朋友圈") {
                fragments.add(CircleOfFriendsFragment("1"))
            }else if (str == "粉丝团") {
                fragments.add(FanClubFragment())
            }else{
                fragments.add(CircleOfFriendsFragment("0"))
            }
        }
    }

    private fun initView() {
        // childFragmentManager makes the page fragments children of this fragment rather than of
        // the activity.
        adapter = FragmentAdapter(childFragmentManager, fragments, tabNameArray.asList())
        view?.findViewById<ViewPager>(R.id.colloge_viewpage)?.adapter = adapter
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        // Adjust mode spreads the three titles evenly across the strip's width instead of letting
        // it scroll.
        commonNavigator.adjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabNameArray.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#8A8A8A")
                colorTransitionPagerTitleView.selectedColor = Color.BLACK
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                colorTransitionPagerTitleView.text = tabNameArray[index]
                // Tapping a title jumps the pager to that index; the !! throws if the fragment's
                // view is gone when the tap arrives.
                colorTransitionPagerTitleView.setOnClickListener {
                    view?.findViewById<ViewPager>(R.id.colloge_viewpage)!!.currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.lineWidth = UiUtil.dip2px(context, 28f)
                linePagerIndicator.lineHeight = UiUtil.dip2px(context, 6f)
                linePagerIndicator.roundRadius = UiUtil.dip2px(context, 4f)
                // MODE_EXACTLY draws the underline at the fixed 28dp lineWidth instead of matching
                // the title's width.
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.setColors(Color.parseColor("#FE6335"))
                return linePagerIndicator
            }
        }
        view?.findViewById<MagicIndicator>(R.id.colloge_magic_indicator)?.navigator = commonNavigator
        // Forwards the pager's scroll and page changes to the indicator, so title colors and the
        // underline follow swipes as well as taps.
        ViewPagerHelper.bind(
            view?.findViewById<MagicIndicator>(R.id.colloge_magic_indicator),
            view?.findViewById(R.id.colloge_viewpage)
        )
    }

    override fun createPresenter(): TeamPresenter {
        return TeamPresenter(mActivity)
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_teams
    }

    /**
     * These lifecycle hooks and presenter callbacks do nothing on this screen.
     */
    override fun initData(bundle: Bundle?) {}

    override fun doBusiness() {}

    override fun onWidgetClick(view: View?) {}

    override fun showProgress(type: Int) {}

    override fun onCompleted(type: Int) {}

    override fun onError(e: Throwable?, type: Int) {}

    override fun onDataList(mList: ArrayList<TeamListBean>) {}

    override fun onDatas(beans: TeamBean) {}
}
