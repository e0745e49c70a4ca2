/*
 * Screen holding a SuperPlayerView and two text labels, wired to an AbbrPresenter through
 * MvpBaseActivity, which takes its layout from bindLayout and its presenter from createPresenter.
 * initView only looks up the three views. The IAbbrView callbacks getData, onError, showProgress
 * and onCompleted are empty, so presenter results change nothing on screen.
 */
package com.garneto.fylm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garneto.fylm.IView.IAbbrView;
import com.garneto.fylm.R;
import com.garneto.fylm.base.mvp.MvpBaseActivity;
import com.garneto.fylm.bean.AbbrBean;
import com.garneto.fylm.presenter.AbbrPresenter;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;

import java.util.ArrayList;

public class TXVideoActivity extends MvpBaseActivity<IAbbrView, AbbrPresenter> implements IAbbrView {
    private String url = "http://media.example/src/package/sample.mp4";
    private SuperPlayerView tv_video;
    private TextView tv_title;
    private TextView tv_magess;

    /**
     * Called by the base class to create the presenter it holds for this view.
     */
    @Override
    public AbbrPresenter createPresenter() {
        return new AbbrPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // The player and tv_magess come from this package's R, unlike the title view below.
        tv_video = findViewById(R.id.superVodPlayerView);
        // The title view id comes from the com.daltevo.jisu R class, not this package's R.
        tv_title = findViewById(com.daltevo.jisu.R.id.tv_title);
        tv_magess = findViewById(R.id.tv_magess);

    }


    @Override
    public int bindLayout() {
        return R.layout.activity_tx_video;
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void showProgress(int type) {

    }

    @Override
    public void getData(ArrayList<AbbrBean> list) {

    }

    @Override
    public void onError(Throwable e, int type) {

    }

    @Override
    public void onCompleted(int type) {

    }
}
