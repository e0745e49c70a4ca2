/*
 * Shows three guide images in a ViewPager, then opens LoginActivity. Each page change sets the
 * three indicator buttons so that only the one for the current position uses xuanzhong_icon. It
 * also shows bnt_go in place of bnt_tiaoguo on the last page. Both buttons call toLogin, which
 * starts the login screen and finishes this activity.
 */
package com.garneto.fylm.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.garneto.fylm.R
import com.garneto.fylm.adapter.GuidePagerAdapter
import kotlinx.android.synthetic.main.activity_guide.*

class GuideActivity : AppCompatActivity() {

    // Page images in display order; GuidePagerAdapter gets this array, and its size decides which
    // position counts as the last one.
    private val imageResources = intArrayOf(
        R.drawable.yindao_one_icon,
        R.drawable.yindao_two_icon,
        R.drawable.yindao_three_icon
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        val adapter = GuidePagerAdapter(this, imageResources)
        vp_launch.adapter = adapter
        // These set the starting state for position 0, because ViewPager does not call
        // onPageSelected for the page it opens on.
        bnt_one.setButtonDrawable(R.drawable.xuanzhong_icon)
        bnt_two.setButtonDrawable(R.drawable.weixuanzhong_icon)
        bnt_three.setButtonDrawable(R.drawable.weixuanzhong_icon)

        vp_launch.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Only the last page shows the enter button instead of skip
                if (position == imageResources.size-1){
                    bnt_go.visibility = View.VISIBLE
                    bnt_tiaoguo.visibility = View.GONE
                }else{
                    bnt_go.visibility = View.GONE
                    bnt_tiaoguo.visibility = View.VISIBLE
                }

                // Only positions 0 to 2 are handled here. A fourth image would still switch the
                // buttons through the size check above, but at position 3 it would leave the
                // indicators unchanged.
                when (position) {
                    0 -> {
                        bnt_one.setButtonDrawable(R.drawable.xuanzhong_icon)
                        bnt_two.setButtonDrawable(R.drawable.weixuanzhong_icon)
                        bnt_three.setButtonDrawable(R.drawable.weixuanzhong_icon)
                    }
                    1 -> {
                        bnt_one.setButtonDrawable(R.drawable.weixuanzhong_icon)
                        bnt_two.setButtonDrawable(R.drawable.xuanzhong_icon)
                        bnt_three.setButtonDrawable(R.drawable.weixuanzhong_icon)
                    }
                    2 -> {
                        bnt_one.setButtonDrawable(R.drawable.weixuanzhong_icon)
                        bnt_two.setButtonDrawable(R.drawable.weixuanzhong_icon)
                        bnt_three.setButtonDrawable(R.drawable.xuanzhong_icon)
                    }
                }
            }

        })

        bnt_tiaoguo.setOnClickListener(View.OnClickListener {
            toLogin()
        })
        bnt_go.setOnClickListener(View.OnClickListener {
            toLogin()

        })

    }

    // finish removes the guide from the back stack, so pressing Back on the login screen does not
    // return here.
    fun toLogin() {
        val intent = Intent()
        intent.setClass(
            applicationContext,
            LoginActivity::class.java
        )
        startActivity(intent)
        finish()

    }
}
