/*
 * Shows a swipeable full-screen pager over image strings passed in the intent under "list". It
 * opens at the index given by "list_postion", or 0 when that extra is missing, and keeps a
 * "current/total" counter in step with the selected page. The activity reuses the AI-tool view and
 * presenter types, but all of their callbacks are empty, so the presenter provides no data here.
 */
package com.garneto.fylm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garneto.fylm.IView.IAbbrView;
import com.garneto.fylm.adapter.ImagePagersAdapter;
import com.garneto.fylm.base.mvp.MvpBaseActivity;
import com.garneto.fylm.bean.AbbrBean;
import com.garneto.fylm.presenter.AbbrPresenter;
import com.daltevo.jisu.R;

import java.util.ArrayList;

/**
 * 图片放大
 */
public class BigImageActivity extends MvpBaseActivity<IAbbrView, AbbrPresenter> implements IAbbrView {

    private ViewPager viewpager;
    private TextView tv_counts;

    @Override
    public AbbrPresenter createPresenter() {
        return new AbbrPresenter();
    }

    @Override
    public int bindLayout() {
        return com.garneto.fylm.R.layout.activity_big_image;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        viewpager = findViewById(R.id.viewPager);
        // The counter id resolves through the app's own R, while the pager id uses the imported
        // one.
        tv_counts = findViewById(com.garneto.fylm.R.id.tv_counts);

        ArrayList<String> list = getIntent().getStringArrayListExtra("list");
        int postion = getIntent().getIntExtra("list_postion", 0);

        ImagePagersAdapter mAdapter = new ImagePagersAdapter(mActivity,list);
        viewpager.setAdapter(mAdapter);

        // The page is set before the listener is added, so the starting counter text is written by
        // hand on the next line.
        viewpager.setCurrentItem(postion);
        // The counter is one-based: starting at index 2 in a five-item list shows "3/5".
        tv_counts.setText((postion+1)+"/"+list.size());

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This keeps the same one-based format on every swipe. Landing on index 0 shows
                // "1/5".
                tv_counts.setText((position+1)+"/"+list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void showProgress(int flag) {

    }

    @Override
    public void onError(Throwable throwable, int flag) {

    }

    @Override
    public void onCompleted(int flag) {

    }

    @Override
    public void getData(ArrayList<AbbrBean> lists) {

    }
}
