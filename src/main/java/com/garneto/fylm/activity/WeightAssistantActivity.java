/*
 * Shows one app's details, a list of browser apps and a list of activation codes. doBusiness
 * starts a separate WeightAssistantPresenter request for each part. Results come back through
 * getInfo, getBrowserList and getActivationCode, and each fills only its own views, so the order
 * in which they arrive does not matter. getInfo also sets up the demo video player and computes
 * its thumbnail on a worker thread. Tapping a code copies it to the clipboard, and onPause
 * releases all players so the video stops whenever the screen is left.
 */
package com.garneto.fylm.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garneto.fylm.IView.IWeightAssistantView;
import com.garneto.fylm.R;
import com.garneto.fylm.adapter.ActivationCodeAdapter;
import com.garneto.fylm.adapter.WeightAssistantAdapter;
import com.garneto.fylm.base.mvp.MvpBaseActivity;
import com.garneto.fylm.bean.ActivationCodeBean;
import com.garneto.fylm.bean.BrowserAppListBean;
import com.garneto.fylm.bean.InfoBean;
import com.garneto.fylm.presenter.WeightAssistantPresenter;
import com.garneto.fylm.utils.ClipboardHelper;
import com.garneto.fylm.utils.DipPx;
import com.garneto.fylm.utils.VideoUtils;

import java.util.ArrayList;

/**
 * 功能:权重助手的页面
 */

public class WeightAssistantActivity extends MvpBaseActivity<IWeightAssistantView, WeightAssistantPresenter> implements IWeightAssistantView {


    /**
     * Replaced with a new adapter on each getBrowserList call.
     */
    private WeightAssistantAdapter adapter;
    private RecyclerView rly_app;
    private RecyclerView rly_code;
    private ImageView appLogo;
    private TextView tv_app_name;
    private TextView tv_data;
    private ImageView bnt_install;
    /**
     * Replaced on each getActivationCode call; its item clicks copy codes.
     */
    private ActivationCodeAdapter mAdapter;
    private JZVideoPlayerStandard tv_jzvd;

    @Override
    public WeightAssistantPresenter createPresenter() {
        return new WeightAssistantPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_weight_assistant;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs on every pause, so covering or leaving the screen stops and frees the demo
        // video; the video is set up again only when getInfo runs.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {

        tv_jzvd = findViewById(R.id.tv_jzvd);
        rly_app = findViewById(R.id.rly_app);
        appLogo = findViewById(R.id.view_layout);
        tv_app_name = findViewById(R.id.tv_app_name);
        // This id comes from com.daltevo.jisu.R, so the layout must define it.
        tv_data = findViewById(com.daltevo.jisu.R.id.tv_data);
        bnt_install = findViewById(R.id.bnt_install);
        rly_code = findViewById(R.id.rly_code);


        // This listener is on the RecyclerView as a whole and only shows the maintenance toast;
        // item taps go to the adapter's listener set in getActivationCode.
        rly_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(WeightAssistantActivity.this, "维护中", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void doBusiness() {
        // Three independent requests; each result arrives in the matching callback below.
        presenter.getInfo();
        presenter.getBrowserList();
        presenter.getActivationCode();
    }

    @Override
    public void showProgress(int id) {

    }

    @Override
    public void onError(Throwable e, int id) {

    }

    @Override
    public void onCompleted(int id) {

    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void getInfo(InfoBean bean) {
        RequestOptions options = new RequestOptions();
        //圆角裁剪
        options = RequestOptions.bitmapTransform(new RoundedCorners(DipPx.dip2px(this, 10.0F)));

        // Glide loads the logo URL and applies a rounded-corner transform whose 10 dp radius DipPx
        // converts to pixels.
        Glide.with(this).load(bean.getAppLogo()).apply(options).into(appLogo);
        tv_app_name.setText(bean.getAppName());
        tv_data.setText(bean.getUpdateTime());

        bnt_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //立即安装的点击事件

            }

        });
        tv_jzvd.setUp(bean.getVideoUrl(), 0, "权重助手--操作视频");
        // A bundled drawable fills the thumbnail until the computed frame replaces it.
        tv_jzvd.thumbImageView.setImageResource(R.drawable.vd_bg_icon);
        // The thumbnail is computed off the main thread, which a remote video would block, and
        // Glide is asked to display it once it arrives.
        new Thread(() -> {
            // Asks VideoUtils for a 720×1280 thumbnail of the same URL the player uses; the last
            // argument is passed as given.
            Bitmap videoThumbnail = VideoUtils.getInstance().getVideoThumbnail(
                    bean.getVideoUrl(),
                    720, 1280, 2);
            // The application context ties this Glide request to the app's lifecycle rather than
            // to this activity's.
            tv_jzvd.thumbImageView.post(() -> Glide.with(getApplicationContext())
                    .load(videoThumbnail)
                    .into(tv_jzvd.thumbImageView));
        }).start();

    }

    @Override
    public void getBrowserList(ArrayList<BrowserAppListBean> list) {
        // Five spans stacked vertically; for example, 12 apps fill two full rows of five and a
        // third row with two.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        rly_app.setLayoutManager(layoutManager);
        adapter = new WeightAssistantAdapter(list, mActivity);
        rly_app.setAdapter(adapter);
        adapter.setOnItemClickListener(new WeightAssistantAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
            }
        });
    }

    @Override
    public void getActivationCode(ArrayList<ActivationCodeBean> list) {
        // A single vertical column of codes.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rly_code.setLayoutManager(layoutManager);
        mAdapter = new ActivationCodeAdapter(list, mActivity);
        rly_code.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ActivationCodeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String code) {
                // The code the adapter passes in is copied, using a new helper for each tap.
                ClipboardHelper clipboardHelper = new ClipboardHelper(WeightAssistantActivity.this);
                clipboardHelper.copyText(code);
                Toast.makeText(WeightAssistantActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayClick(String url) {

            }
        });
    }


}
