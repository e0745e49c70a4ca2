/*
 * Lists downloadable ad apps. initView sets up the back button and title and asks the presenter
 * for the list with the argument "0". The presenter then calls getData with the result, which
 * builds a vertical list from the bean's package entries and attaches an item click handler. A tap
 * first checks read-storage permission. Without it, the permission is requested and nothing else
 * happens. With it, a download dialog opens for that item.
 */
package com.garneto.fylm.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneto.fylm.IView.IAdvertisingView;
import com.garneto.fylm.adapter.AdvertisingAdapter;
import com.garneto.fylm.base.mvp.MvpBaseActivity;
import com.garneto.fylm.bean.AdvertisingListBean;
import com.garneto.fylm.presenter.AdvertisingPresenter;
import com.garneto.fylm.utils.CheckVersionUtils;
import com.garneto.fylm.utils.VersionControl;
import com.daltevo.jisu.R;

import java.util.ArrayList;

/**
 * 看广告更多列表
 */
public class AdvertisingActivity extends MvpBaseActivity<IAdvertisingView, AdvertisingPresenter> implements IAdvertisingView {


    private RecyclerView rlyItem;

    private TextView tv_price_one, tv_price_two,tv_title;

    private ImageView bnt_back;


    private AdvertisingAdapter adapter;


    private VersionControl versionControl;

    private ArrayList<AdvertisingListBean.DataBean> mList = new ArrayList<>();


    @Override
    public AdvertisingPresenter createPresenter() {
        return new AdvertisingPresenter();
    }

    @Override
    public int bindLayout() {
        return com.garneto.fylm.R.layout.activity_advertising_more;
    }


    @Override
    public void initView(Bundle savedInstanceState, View contentView) {


        // Most ids resolve through the imported R.
        rlyItem = findViewById(R.id.rly_item);
        // Price views resolve through com.garneto.fylm.R, while other ids use the imported
        // com.daltevo.jisu.R.
        tv_price_one = findViewById(com.garneto.fylm.R.id.tv_price_one);
        tv_price_two = findViewById(com.garneto.fylm.R.id.tv_price_two);
        bnt_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        // The title is fixed here, not taken from the layout or the intent.
        tv_title.setText("看广告软件");


        bnt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        getIntent().getStringExtra("plate");


        // The list view stays without an adapter until getData is called back with the result.
        presenter.getAdvertisingList("0");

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
    public void getData(AdvertisingListBean bean) {

        // A null bean leaves the list empty and without an adapter or click handler.
        if (bean != null) {

            //初始化LinearLayoutManager对象
            LinearLayoutManager manager = new LinearLayoutManager(AdvertisingActivity.this);

            // A fresh manager and adapter are attached on every call, so a repeated result
            // replaces the shown list.
            rlyItem.setLayoutManager(manager);

            //此处item点击事件并不是根据adapter中的点击效果来处理 ，需要调用到adapter里面的接口回调


            adapter = new AdvertisingAdapter(bean.getPackageManageVos(), mActivity);

            rlyItem.setAdapter(adapter);


            // The click comes through the adapter's own callback interface, which hands over the
            // item and its position.
            adapter.setOnItemClickListener(new AdvertisingAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(AdvertisingListBean.DataBean data, int postion) {
                    // As on Home › ads: storage permission first, then the download dialog.
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The request uses code 200. In this handler the dialog is not opened in
                        // the same tap that asks for permission.
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                    } else {
                        // The dialog gets the download layout, the item's package URL and the item
                        // itself. The two empty strings and the trailing 2 are passed through
                        // unchanged.
                        new CheckVersionUtils(R.layout.activity_download, mActivity, data.getPackageUrl(), "", "", data, 2).showUpdateVersion();
                    }
                }
            });
        }


    }



}
