/*
 * Shows the app's modal dialogs through one Dialog per PopupWindowUtils object. Each show method
 * replaces the content layout, makes the dialog non-cancelable, shows it, and wires the buttons
 * found in the new layout. Some dialogs only report to a caller interface such as LiveCloseView or
 * BindWxView; others write SPUtils values, send a local broadcast, or start activities. The
 * QR-code dialogs first get an image through WindowPresenter and build themselves in its callback.
 * Once RxPermissions grants storage write access, they save the rendered panel to the album, which
 * needs the constructor's Context to be an Activity.
 */
package com.garneto.fylm.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.kwad.sdk.utils.bq;
import com.garneto.fylm.IView.IClazzView;
import com.garneto.fylm.IView.IWindowView;
import com.garneto.fylm.R;
import com.garneto.fylm.bean.ClazzBean;
import com.garneto.fylm.live.BindWxView;
import com.garneto.fylm.live.LiveCloseView;
import com.garneto.fylm.presenter.WindowPresenter;
import com.garneto.fylm.teams.OwnershipActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class PopupWindowUtils {
    /**
     * Every show method uses this same instance, so calling a second one while a dialog is up
     * swaps its content instead of stacking a new window.
     */
    private Dialog mDialog;
    private  Context mContext;
    /**
     * Supplies the image URL and teacher QR data for the QR-code dialogs through callbacks.
     */
    private final WindowPresenter presenter;


    public PopupWindowUtils(Context mContext){
        mDialog = new Dialog(mContext, R.style.Teldialog);
        presenter = new WindowPresenter();
        this.mContext = mContext;
    }
    /**
     * Confirm calls mView.close() and dismisses. The other button empties the values stored under
     * key_user_info_token and userPhone, then dismisses without calling the view.
     */
    public void showBindWx(final LiveCloseView mView){
        mDialog.setContentView(R.layout.bind_wx_dialog_item);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
        TextView bnt_no = mDialog.findViewById(R.id.bnt_no);
        TextView bnt_ok = mDialog.findViewById(R.id.bnt_ok);
        bnt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mView.close();
                mDialog.dismiss();
            }
        });
        bnt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.getInstance().put("key_user_info_token","");
                SPUtils.getInstance().put("userPhone","");
                mDialog.dismiss();
            }
        });

    }

    /**
     * A single-button notice whose only exit is bnt_live_ok, which calls mView.close() before
     * dismissing.
     */
    public void showCuoWu(final LiveCloseView mView){
        mDialog.setContentView(R.layout.popup_window_live_close);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
        TextView bnt_live_ok = mDialog.findViewById(R.id.bnt_live_ok);
        bnt_live_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mView.close();
                mDialog.dismiss();
            }
        });
    }
    //第一次进入显示的弹框
    public void showYinSiXieYi(){
        // Both buttons store the choice under "tan" ("2" for close, "1" for accept) and send a
        // local broadcast with action chushihua and extra tan set to "no" or "ok". Only the accept
        // branch dismisses the dialog here, so what follows a close is up to receivers of that
        // broadcast.
        mDialog.setContentView(R.layout.yinsixieyi_item);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
        TextView bnt_close = mDialog.findViewById(R.id.bnt_close);
        TextView bnt_ok = mDialog.findViewById(R.id.bnt_ok);
        bnt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.getInstance().put("tan","2");
                Intent intent = new Intent("chushihua");
                intent.putExtra("tan","no");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        });
        bnt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.getInstance().put("tan","1");
                Intent intent = new Intent("chushihua");
                intent.putExtra("tan","ok");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                mDialog.dismiss();
            }
        });
    }
    /**
     * 调到微信的弹窗
     */
    public void  showWxQRCode(String showType,String cannel){
        // Picks the dialog: a cannel of "0", or a stored clazzId of "0", shows the generic image
        // for showType; any other pair shows the teacher QR code for the stored clazzId. For
        // example, cannel "1" with clazzId "42" calls showClazz("42").
        String string = SPUtils.getInstance().getString("clazzId");
        if(cannel.equals("0")){
            showWuClazz(showType);
        }else {
            if(string.equals("0")){
                showWuClazz(showType);
            }else {
                showClazz(string);
            }
        }
    }
    public void showWuClazz(String showType){
        // The dialog is built inside the callback, so nothing appears until the presenter delivers
        // imgurl; showClazz and showLive use the same popup_window_item layout.
        presenter.getTanImage(showType, new IWindowView() {
            @Override
            public void getData(String imgurl) {
                Log.e("弹窗", "==========================onCompleted" + imgurl);
                mDialog.setContentView(R.layout.popup_window_item);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setCancelable(false);
                mDialog.show();
                ImageView bnt_dimss = mDialog.findViewById(R.id.bnt_dimss);
                ImageView img_url = mDialog.findViewById(R.id.img_url);
                TextView bnt_save = mDialog.findViewById(R.id.bnt_save);
                final RelativeLayout rly_layout = mDialog.findViewById(R.id.rly_layout);
                Glide.with(mContext).load(imgurl).into(img_url);
                bnt_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast requires that this object was built with an Activity. The save
                        // runs only once WRITE_EXTERNAL_STORAGE is granted; otherwise a toast
                        // explains the denial.
                        final RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    // Captures rly_layout, the panel holding the loaded image, so
                                    // the saved picture is the rendered view rather than the
                                    // downloaded file.
                                    getScreenshot(rly_layout);
                                } else {
                                    Toast.makeText(mContext, "访问媒体存储权限被禁用，请到手机设置开启示例应用媒体访问权限后再试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
                bnt_dimss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
            }
        });

    }
    // 调起手机应用设置界面
    private void openAppSettings(){
        // Opens this package's details page first and falls back to the general application list
        // when no activity handles that intent.
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", bq.getPackageName(), null);
            intent.setData(uri);

            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            mContext.startActivity(intent);
        }
    }

    public void showClazz(String channelName){
        // Same dialog and save flow as showWuClazz, but the image is bean.getQrCode() fetched for
        // channelName.
        presenter.getteacherQrCode(channelName, new IClazzView() {
            @Override
            public void getData(ClazzBean bean) {
                Log.e("弹窗", "==========================onCompleted" + bean.getQrCode());
                mDialog.setContentView(R.layout.popup_window_item);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setCancelable(false);
                mDialog.show();
                ImageView bnt_dimss = mDialog.findViewById(R.id.bnt_dimss);
                ImageView img_url = mDialog.findViewById(R.id.img_url);
                TextView bnt_save = mDialog.findViewById(R.id.bnt_save);
                final RelativeLayout rly_layout = mDialog.findViewById(R.id.rly_layout);
                Glide.with(mContext).load(bean.getQrCode()).into(img_url);
                bnt_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    getScreenshot(rly_layout);
                                } else {
                                    Toast.makeText(mContext, "访问媒体存储权限被禁用，请到手机设置开启示例应用媒体访问权限后再试！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
                bnt_dimss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
            }
        });
    }
    //截屏的方法
    public void getScreenshot(RelativeLayout view) {
        // getDrawingCache() needs the drawing cache enabled first. Measuring with UNSPECIFIED
        // specs lets the layout take its unconstrained size before the bitmap is read.
        view.setDrawingCacheEnabled(true);// 允许图片缓存
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        EncodingUtils.saveBitmapToAlbum(view.getDrawingCache() , mContext);// 保存到相册
        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
    }

    //直播间点击跳转的弹窗
    public void showLive(String url){
        // Shows a caller-supplied image URL at once, with no presenter call, in the same
        // save-and-close layout as the QR dialogs.
        mDialog.setContentView(R.layout.popup_window_item);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
        ImageView bnt_dimss = mDialog.findViewById(R.id.bnt_dimss);
        ImageView img_url = mDialog.findViewById(R.id.img_url);
        TextView bnt_save = mDialog.findViewById(R.id.bnt_save);
        final RelativeLayout rly_layout = mDialog.findViewById(R.id.rly_layout);
        Glide.with(mContext).load(url).into(img_url);
        bnt_dimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bnt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            getScreenshot(rly_layout);
                        } else {
                            Toast.makeText(mContext, "访问媒体存储权限被禁用，请到手机设置开启示例应用媒体访问权限后再试片！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * A rules dialog where bnt_guishu opens OwnershipActivity and leaves the dialog up; only
     * bnt_dimss dismisses it.
     */
    public void showGuiZe(){
        mDialog.setContentView(R.layout.huodong_pupobwind);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
        ImageView bnt_dimss = mDialog.findViewById(R.id.bnt_dimss);
        ImageView bnt_guishu = mDialog.findViewById(R.id.bnt_guishu);
        bnt_guishu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, OwnershipActivity.class));
            }
        });
        bnt_dimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }
    /**
     * A team rules layout whose only wired control is the close icon.
     */
    public void showGuiZeTeam(){
        mDialog.setContentView(R.layout.team_pupobwind);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
        ImageView bnt_dimss = mDialog.findViewById(R.id.bnt_dimss);
        bnt_dimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }


    /**
     * Puts the given message into the violation layout; a null or empty message shows an empty
     * text view.
     */
    public void showWeiGui(String magess){
        mDialog.setContentView(R.layout.popup_window_weigui);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
        TextView tv_magess = mDialog.findViewById(R.id.tv_magess);
        ImageView bnt_dimss = mDialog.findViewById(R.id.bnt_dimss);
        tv_magess.setText(magess);
        bnt_dimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Shows banned_item with no button wired while non-cancelable, so it stays until this Dialog
     * is dismissed or reused by another show method.
     */
    public void showWeiGuiMagess(){
        mDialog.setContentView(R.layout.banned_item);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     *  绑定微信账号
     */

    public void showBindWx(final BindWxView bindWxView){
        // An overload of the LiveCloseView version, chosen by argument type: the WeChat login row
        // calls bindWxView.bindWx() and dismisses, and the close icon only dismisses.
        mDialog.setContentView(R.layout.bind_wx_item);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
        LinearLayout bnt = mDialog.findViewById(R.id.login_wechat);
        ImageView bnt_dimss = mDialog.findViewById(R.id.bnt_dimss);
        bnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindWxView.bindWx();
                mDialog.dismiss();
            }
        });
        bnt_dimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

}
