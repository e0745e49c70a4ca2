/*
 * Builds and shows a dialog from a layout the caller supplies, then wires its download controls.
 * Back and outside taps cannot close it. The type value picks how the header is filled. Type 1
 * shows a version title and release notes. Type 3 shows a logo loaded from a URL and a name. Any
 * other value fills a logo, a name and two tags from the bean. The same update button, progress
 * widgets and browser link are bound for every type, so each layout must contain them. Tapping
 * update hides the button, shows the progress widgets and hands apkUrl to the downloader, whose
 * callback drives the bar.
 */
package com.garneto.fylm.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garneto.fylm.R;
import com.garneto.fylm.bean.AdvertisingListBean;

import java.util.Arrays;
import java.util.List;

public class CheckVersionUtilss {

    private View back_view;
    private Dialog mDialog;
    private int layout;
    private Context mContext;
    private ProgressBar progressBar;
    private TextView tvUpdate;
    private TextView tv_go_browser;
    private TextView tvProgress;
    private TextView tv_update_magess;
    private TextView tvTitle;
    private ImageView imgLogo;
    private TextView tvAppName;
    private TextView tvTypeOne;
    private TextView tvTypeTwo;
    private TextView tv_data;
    private String apkUrl ;
    private String apkDes ;
    private String newVersion;
    private AdvertisingListBean.DataBean bean;
    private int type;
    /**
     * What the strings mean depends on type. For type 3, desversion is an image URL and apkDes the
     * app name. For type 1 they are the version number and the release notes. Only the fallback
     * branch reads bean. mContext must be an Activity, because both the permission request and the
     * downloader cast it.
     */
    public CheckVersionUtilss(int layout, Context mContext, String apkUrl, String apkDes, String desversion, AdvertisingListBean.DataBean bean, int type) {
        this.layout = layout;
        this.mContext = mContext;
        this.apkUrl = apkUrl;
        this.apkDes = apkDes;
        this.newVersion = desversion;
        this.bean = bean;
        this.type = type;
        }



     public void showUpdateVersion() {

    mDialog = new Dialog(mContext, R.style.Teldialog);
    mDialog.setContentView(layout);
    mDialog.setCanceledOnTouchOutside(false);
    mDialog.setCancelable(false);
    mDialog.show();
    tvUpdate = mDialog.findViewById(R.id.tv_update);
    tv_go_browser = mDialog.findViewById(R.id.tv_go_browser);
    tvProgress = mDialog.findViewById(R.id.tv_progress);
    progressBar = mDialog.findViewById(R.id.progress_bar);
    if (type==1) {
         tv_update_magess = mDialog.findViewById(R.id.tv_update_magess);
         // This id comes from com.daltevo.jisu.R rather than this package's R, so the layout
         // must define it under that id.
         tvTitle = mDialog.findViewById(com.daltevo.jisu.R.id.tv_title);
         tvTitle.setText("发现新版本V" + newVersion);
         tv_update_magess.setText(apkDes);
    }else if ((type==3)){
        // Type 3 reuses newVersion as the logo address and apkDes as the displayed name.
        imgLogo = mDialog.findViewById(R.id.img_logo);
        tvAppName = mDialog.findViewById(R.id.tv_app_name);
        tv_data = mDialog.findViewById(com.daltevo.jisu.R.id.tv_data);
        back_view = mDialog.findViewById(R.id.back_view);
        // Corners are rounded by 10 dp, converted to pixels for the current screen.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DipPx.dip2px(mContext, 10)));
        Glide.with(mContext).load(newVersion).apply(options).into(imgLogo);
        tvAppName.setText(apkDes);
        // Back and outside taps are disabled above, so tapping this view dismisses the dialog.
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }else {
        // Any type other than 1 and 3 lands here, so bean must be non-null.
        imgLogo = mDialog.findViewById(R.id.img_logo);
        tvAppName = mDialog.findViewById(R.id.tv_app_name);
        tvTypeOne = mDialog.findViewById(R.id.tv_type_one);
        tvTypeTwo = mDialog.findViewById(R.id.tv_type_two);
        back_view = mDialog.findViewById(R.id.back_view);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DipPx.dip2px(mContext, 10)));
        Glide.with(mContext).load(bean.getPackagePic()).apply(options).into(imgLogo);
        tvAppName.setText(bean.getName());
        // The description packs two tags joined by an underscore: "Action_Drama" yields "Action"
        // and "Drama". With fewer than two parts, the tag views keep the visibility the layout
        // gave them. Parts after the second are ignored.
        List<String> strings = Arrays.asList(bean.getPackageDesc().split("_"));
        if (strings.size()>=2){
            tvTypeOne.setText(strings.get(0));
            tvTypeTwo.setText(strings.get(1));
            tvTypeOne.setVisibility(View.VISIBLE);
            tvTypeTwo.setVisibility(View.VISIBLE);
        }
         back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    // On API 23 and up, the download starts only once storage access (the public Downloads
    // folder) is granted. Otherwise it is asked for and the user must tap again after answering.
    tvUpdate.setOnClickListener(view -> {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                  boolean hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                  if (!hasPermission) {
                      ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                  }else {
                      tvUpdate.setVisibility(View.GONE);
                      tvProgress.setVisibility(View.VISIBLE);
                      progressBar.setVisibility(View.VISIBLE);
                    setApkUrl();
                  }
              }else {
                  tvUpdate.setVisibility(View.GONE);
                  tvProgress.setVisibility(View.VISIBLE);
                  progressBar.setVisibility(View.VISIBLE);
                  setApkUrl();
              }

    });
    // Hands the same apkUrl to the system as a view intent, so a browser can fetch the file. The
    // dialog stays open.
    tv_go_browser.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
             Uri uri = Uri.parse(apkUrl);
             Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
            Toast.makeText(mContext, "跳转到浏览器下载", Toast.LENGTH_SHORT).show();
        }
    });
    // For type 2 only, any key event dismisses the dialog even though it is not cancelable.
    // Returning false leaves the event to normal handling.
    mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (type==2){
                mDialog.dismiss();
            }
            return false;
        }
    });
}

    /**
     * Starts a download of apkUrl. The callback receives a percentage: 42 sets the bar to 42 of
     * 100 and the label to "42%".
     */
    private void setApkUrl ( ) {
        new ApkDownloader((Activity) mContext, new ApkDownloaderView() {
            @Override
            public void showView(int progress) {
                progressBar.setMax(100);
                progressBar.setProgress(progress);
                tvProgress.setText(progress +"%");
            }
        }).execute(apkUrl);
    }

}
