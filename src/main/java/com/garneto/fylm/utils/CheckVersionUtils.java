/*
 * Builds and shows a non-cancelable dialog that offers either an app update or a promoted app,
 * then downloads the APK through `ApkDownloader` when the update button is pressed. The
 * constructor only stores its arguments; `showUpdateVersion` must be called to show the dialog,
 * fill it according to type and wire the buttons. Type 1 shows a version title and description,
 * type 3 uses the string arguments for logo and name, and any other type reads the bean.
 * `setApkUrl` feeds download progress back into the dialog's progress bar and percentage text.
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

public class CheckVersionUtils {
    private Dialog mDialog;
    private TextView tvUpdate;
    private TextView tvProgress;
    private TextView tv_go_browser;
    private TextView tv_update_magess,tv_data;
    private TextView tvTitle;
    private TextView tvAppName;
    private ImageView imgLogo;
    private ProgressBar progressBar;
    /**
     * Only read in the branch for types other than 1 and 3, so it may be null for those two types.
     */
    private AdvertisingListBean.DataBean bean;
    private int layout;
    private Context mContext;
    private String apkUrl;
    private String newVersion;
    private String apkDes;
    /**
     * Selects the dialog content: 1 for a version update, 3 for a logo and name taken from the
     * string arguments, anything else for the bean. Type 2 additionally lets any key press close
     * the dialog.
     */
    private int type;
    private View back_view;
    private TextView tvTypeTwo;
    private TextView tvTypeOne;

    /**
     * The context must be an Activity, because the update click casts it both for the permission
     * request and for the downloader.
     */
    public CheckVersionUtils(int noticeLayout,Context context, String downLoadApkPath, String appDesc, String appVersion, AdvertisingListBean.DataBean bean, int type) {
        this.layout = noticeLayout;
        this.mContext = context;
        this.apkUrl = downLoadApkPath;
        this.apkDes = appDesc;
        this.newVersion = appVersion;
        this.bean = bean;
        this.type = type;
    }

    /**
     * 显示版本升级框
     */
    public void showUpdateVersion() {
        mDialog = new Dialog(mContext, R.style.Teldialog);
        mDialog.setContentView(layout);
        // Neither outside touches nor the cancel behaviour of Back close the dialog. Only
        // back_view or the type 2 key listener dismiss it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
        // These four views are used for every type, so any layout passed in must contain these
        // ids.
        tvUpdate = mDialog.findViewById(R.id.tv_update);
        tv_go_browser = mDialog.findViewById(R.id.tv_go_browser);
        tvProgress = mDialog.findViewById(R.id.tv_progress);
        progressBar = mDialog.findViewById(R.id.progress_bar);
        if (type == 1){
            tv_update_magess = mDialog.findViewById(R.id.tv_update_magess);
            tvTitle = mDialog.findViewById(com.daltevo.jisu.R.id.tv_title);
            tvTitle.setText("发现新版本V"+newVersion);
            tv_update_magess.setText(apkDes);
        }else if(type == 3){
            imgLogo = mDialog.findViewById(R.id.img_logo);
            tvAppName = mDialog.findViewById(R.id.tv_app_name);
            tv_data = mDialog.findViewById(com.daltevo.jisu.R.id.tv_data);
            back_view = mDialog.findViewById(R.id.back_view);
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DipPx.dip2px(mContext, 10)));
            // In this type newVersion holds the logo's image address rather than a version number,
            // and apkDes holds the app name.
            Glide.with(mContext).load(newVersion).apply(options).into(imgLogo);
            tvAppName.setText(apkDes);
            back_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
        }else {
            imgLogo = mDialog.findViewById(R.id.img_logo);
            tvAppName = mDialog.findViewById(R.id.tv_app_name);
            tvTypeOne = mDialog.findViewById(R.id.tv_type_one);
            tvTypeTwo = mDialog.findViewById(R.id.tv_type_two);
            back_view = mDialog.findViewById(R.id.back_view);
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DipPx.dip2px(mContext, 10)));
            Glide.with(mContext).load(bean.getPackagePic()).apply(options).into(imgLogo);
            tvAppName.setText(bean.getName());
            // packageDesc is split on underscores: "Tools_Free_New" gives three parts, of which
            // only the first two fill the tags. With fewer than two parts, the tags keep whatever
            // visibility the layout gives them.
            List<String> list = Arrays.asList(bean.getPackageDesc().split("_"));
            if (list.size() >= 2){
                tvTypeOne.setText(list.get(0));
                tvTypeTwo.setText(list.get(1));
                tvTypeOne.setVisibility(View.VISIBLE);
                tvTypeTwo.setVisibility(View.VISIBLE);
            }
            back_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
        }

        //立即更新点击事件
        tvUpdate.setOnClickListener(view -> {
            // From Android M the storage permission is checked at runtime. If it is missing, this
            // click only requests it and does not start the download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The download is written to the public Downloads folder, so it needs storage access.
                boolean hasPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (!hasPermission) {
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    // Hiding the button before starting keeps a second click from launching
                    // another download.
                    tvUpdate.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    setApkUrl();
                }
            } else {
                tvUpdate.setVisibility(View.GONE);
                tvProgress.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                setApkUrl();
            }
        });
        tv_go_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same APK URL in an external app instead of downloading inside the
                // dialog.
                openBrowser(mContext,apkUrl);
            }
        });
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Any key event, down or up, dismisses a type 2 dialog. Returning false leaves the
                // event unconsumed, and for other types setCancelable(false) keeps Back from
                // closing the dialog.
                if (type==2){
                    mDialog.dismiss();
                }
                return false;
            }
        });

    }
    /**
     * 浏览器打开网址
     */
    public static  void openBrowser(Context context,String text) {
        Intent intent = new Intent();
//为Intent设置Action属性
        intent.setAction(Intent.ACTION_VIEW);
//设置Intent对象的data数据
        Uri uri = Uri.parse(text);
        intent.setData(uri);
        // The resolveActivity check avoids starting an Intent no installed app can handle, which
        // would make startActivity throw. The fallback toast uses the application context.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 在点击更新按钮后调用此处开始下载新版本
     */
    private void setApkUrl() {
        ApkDownloaderView mView = new ApkDownloaderView() {
            @Override
            public void showView(int progress) {
                    // Called on the main thread with 0 to 100, so a maximum of 100 makes the
                    // progress value a direct percentage.
                    progressBar.setMax(100);
                    progressBar.setProgress(progress);
                    tvProgress.setText(progress+"%");

            }
        };

        // A new AsyncTask is created per download, since an AsyncTask instance can be executed
        // only once.
        ApkDownloader downloader = new ApkDownloader((Activity) mContext, mView);
        downloader.execute(apkUrl);
    }
}
