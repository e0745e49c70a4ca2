/*
 * Alternative launch screen that first asks for the phone-state and storage permissions through
 * RxPermissions and shows a full-screen splash ad only if both are granted. Closing the ad opens
 * LoginActivity at once. A refused permission or a missing ad goes through toMain, which waits out
 * whatever is left of minSplashTimeWhenNoAD since the fetch began. While the screen is up, the
 * back and home keys are consumed, and onDestroy drops any pending delayed jump.
 */
package com.garneto.fylm.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garneto.fylm.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class SplashssActivity extends AppCompatActivity {


    private  final int MY_REQUEST_CODE = 1000;
    private String TAG = "zhumeng";
    public boolean canJump = false;

    private FrameLayout splash_container;//广告容器
    private SplashAD splashAd;

    private int minSplashTimeWhenNoAD = 2000;
    private long fetchSplashADTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper());

    private boolean needStartDemoList = true;

    /**
     * Both permissions are requested together, so refusing either one skips the ad.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashss);

        splash_container = findViewById(R.id.splash_container);//获取广告容器的ID

        // RxPermissions emits a single result for the whole array, and it is true only when every
        // permission is granted. If any is refused, a toast shows and the app goes on without the ad.
        new RxPermissions(this).request(permissions)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            showSplashAd();
                        } else {
                            Toast.makeText(SplashssActivity.this, "部分权限被禁用，将无法使用相应功能！", Toast.LENGTH_SHORT).show();
                            toMain();
                        }
                    }
                });

    }

    private void showSplashAd() {
        // Taken before the ad is built so that toMain measures elapsed time from the start of the
        // fetch; on the refusal path it is still 0, the elapsed time is huge, and toMain does not
        // wait.
        fetchSplashADTime = System.currentTimeMillis();
        splashAd = new SplashAD(this, "YOUR_GDT_SPLASH_POS_ID", new SplashADListener() {
            //显示广告
            @Override
            public void onADPresent() {
                Map<String, String> userData = new HashMap<>();
                userData.put("shakable", "0");   // 0 或 1。设置禁用摇一摇，不设置默认都不禁用。
                GlobalSetting.setExtraUserData(userData);
                // The full-screen view is shown only after the SDK reports the ad as present, with
                // the extra user data already set.
                splashAd.showFullScreenAd(splash_container);
            }

            //加载广告
            @Override
            public void onADLoaded(long expireTimestamp) {

            }

            //广告展示
            @Override
            public void onADExposure() {

            }

            //倒计时
            @Override
            public void onADTick(long millisUntilFinished) {

            }

            //广告关闭
            @Override
            public void onADDismissed() {
                // The close path opens LoginActivity directly, without toMain's minimum wait.
                startActivity(new Intent(SplashssActivity.this, LoginActivity.class));
                finish();

            }

            //广告点击
            @Override
            public void onADClicked() {

            }

            //广告没有加载到
            @Override
            public void onNoAD(AdError adError) {
                Log.e("onNoAD",""+adError.getErrorMsg()+adError.getErrorCode());
                // With no ad the screen still waits out the rest of the two seconds before moving
                // on.
                toMain();
            }


        },300);
        splashAd.showAd(splash_container);
    }

    /**
     * 跳转到主页面
     */
    public void toMain() {
        // Example: if the fetch started 800 ms ago, the jump is delayed by 2000 - 800 = 1200 ms.
        long alreadyDelayMillis = System.currentTimeMillis() - fetchSplashADTime;
        //没有广告时至少停留 minSplashTimeWhenNoAD 毫秒
        long shouldDelayMillis =  alreadyDelayMillis > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMillis;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(needStartDemoList){
                    startActivity(new Intent(SplashssActivity.this,LoginActivity.class));
                }
                finish();
            }},shouldDelayMillis);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending toMain runnable so it cannot start LoginActivity after this activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
    }



    //用于屏蔽物理按键的返回键和HOME键

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back cannot skip the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
