/*
 * Shows a large image and an invite QR code. initView loads the "img_url" intent extra into the
 * top view with Glide. It then builds a QR bitmap from a fixed link prefix followed by the
 * "registerNo" value saved in SPUtils. The presenter and view callbacks are all empty, so all of
 * the work happens in initView.
 */
package com.garneto.fylm.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garneto.fylm.IView.IAbbrView;
import com.garneto.fylm.R;
import com.garneto.fylm.base.mvp.MvpBaseActivity;
import com.garneto.fylm.bean.AbbrBean;
import com.garneto.fylm.presenter.AbbrPresenter;
import com.garneto.fylm.utils.EncodingUtils;
import com.garneto.fylm.utils.SPUtils;

import java.util.ArrayList;

/**
 * 大图及邀请二维码
 */
public class BigImageCodeActivity extends MvpBaseActivity<IAbbrView, AbbrPresenter> implements IAbbrView {

    private ImageView tv_image,tv_code;

    /**
     * The stored code is appended right after the trailing underscore, so a code ABC gives a link
     * ending in "fylm_ABC".
     */
    private String url="http://afy.app-host.example/login/mobileLogin?code=fylm_";
    @Override
    public AbbrPresenter createPresenter() {
        return new AbbrPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_big_image_code;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tv_image = findViewById(R.id.tv_image);
        tv_code = findViewById(R.id.tv_code);

        String img_url = getIntent().getStringExtra("img_url");



        Glide.with(mActivity).load(img_url).into(tv_image);

        // The code is read from preferences on each open, so it must have been saved earlier for
        // the QR link to carry it.
        String rCode = SPUtils.getInstance().getString("registerNo");
        Log.e("邀请码","======================"+rCode);
        // Both size arguments are 500, so the code comes out square. The result is set directly on
        // the lower image view.
        Bitmap bitmap = EncodingUtils.createQRCode(url + rCode, 500, 500, null);
        tv_code.setImageBitmap(bitmap);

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
