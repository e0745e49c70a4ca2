/*
 * Launch screen. It writes "tan" as "1", broadcasts a "chushihua" intent, and then shows the
 * privacy popup when the stored "tan" reads empty or "2"; for any other value it starts the
 * simulated progress bar and the splash ad. It also saves the user's IP into SPUtils under
 * "wifiIp". The registered receiver listens on the same "chushihua" action: an "ok" extra becomes
 * a message that handler2 turns into getPermissions, and "no" finishes the screen. Whether the ad
 * closes or fails, the next screen is GuideActivity on a first install and LoginActivity
 * otherwise.
 */
package com.garneto.fylm.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garneto.fylm.Config;
import com.garneto.fylm.R;
import com.garneto.fylm.presenter.WifIpPerster;
import com.garneto.fylm.presenter.WifIpView;
import com.garneto.fylm.utils.FirstInstallChecker;
import com.garneto.fylm.utils.PopupWindowUtils;
import com.garneto.fylm.utils.SPUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends Activity {

    private ViewGroup splash_container;
    private WMSplashAd wmSplashAd;
    /**
     * Minimum time in milliseconds that toMain keeps the screen up, measured from
     * fetchSplashADTime.
     */
    private int minSplashTimeWhenNoAD = 2000;
    private long fetchSplashADTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays true throughout this class, so toMain always opens the next screen before finishing.
     */
    private boolean needStartDemoList = true;
    private ProgressBar progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splash_container = findViewById(R.id.splash_container);
        progress_bar = findViewById(R.id.progress_bar);
        SPUtils.getInstance().put("tan", "1");
        Intent intent = new Intent("chushihua");
        intent.putExtra("tan", "ok");
        LocalBroadcastManager.getInstance(SplashActivity.this).sendBroadcast(intent);
        String zhumeng = SPUtils.getInstance().getString("tan", "");
        // Only an empty value or "2" brings up the privacy popup; any other value, including "1",
        // goes straight to getPermissions.
        if (zhumeng.equals("") || zhumeng.equals("2")){
            PopupWindowUtils utils = new PopupWindowUtils(SplashActivity.this);
            utils.showYinSiXieYi();
        }else{
            getPermissions();
        }

        // The IP is stored under "wifiIp" so later screens can read it from SPUtils.
        WifIpPerster.getUserIp(new WifIpView() {
            @Override
            public void getIp(String it) {
                SPUtils.getInstance().put("wifiIp",it);
            }
        });

        //监听隐私协议弹窗的结果
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, new IntentFilter("chushihua"));

    }

    private boolean checkIfFirstInstall() {
        return new FirstInstallChecker(this).isFirstInstall();
    }

    /**
     * Requests no permissions itself; it starts the progress thread and then loads the splash ad,
     * so the bar keeps filling while the ad loads.
     */
    private void getPermissions() {
        //模拟自动进度条
        new Thread(new Runnable() {
            public void run() {
                // 100 / 5 = 20 steps of 340 ms, so the bar takes about 6.8 seconds to fill; an
                // interrupt is only logged and the loop goes on.
                while (progress < 100) {
                    try {
                        Thread.sleep(340);
                        progress += 5;
                        // setProgress is posted to the UI thread because the loop runs on a
                        // background thread.
                        SplashActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progress_bar.setProgress(progress);
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        // 加载开屏广告
        showSplshAd();

    }

    /**
     * Shared between the worker thread, which increments it, and the UI runnable, which reads it.
     */
    private int progress = 0;
    private void showSplshAd(){
        Map<String, Object> reqParams = new HashMap<>();
        // The same id string is passed both as the request's user id argument and in the extra
        // parameters map.
        reqParams.put("user_id", "12103"); // 用户设置开屏透传信息
        WMSplashAdRequest wmSplashAdRequest = new WMSplashAdRequest(Config.SIGMOB_SPLAS_ID,  "12103", reqParams);
        wmSplashAd = new WMSplashAd(SplashActivity.this, wmSplashAdRequest, new WMSplashAdListener() {
            @Override
            public void onSplashAdSuccessLoad(String s) {

            }

            @Override
            public void onSplashAdFailToLoad(WindMillError windMillError, String s) {
                Log.d("lance", "------onSplashAdFailToLoad------" + windMillError.toString() + ":");
                // A failed load goes through toMain, so the minimum display time still applies.
                SplashActivity.this.toMain();
            }

            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {
            }

            @Override
            public void onSplashAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwmSplashEyeAd) {
                // Same choice of next screen as toMain, but made at once because the ad has
                // already filled the wait.
                FirstInstallChecker checker = new FirstInstallChecker(SplashActivity.this);
                if (checker.isFirstInstall()) {
                    Intent it = new Intent(SplashActivity.this, GuideActivity.class);
                    startActivity(it);
                } else{
                    Intent it = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(it);
                }
                finish();
            }
        });
        wmSplashAd.loadAdAndShow(splash_container);

    }

    /**
     * 跳转到主页面
     */
    public void toMain() {
        // Example: 500 ms after fetchSplashADTime the delay is 2000 - 500 = 1500 ms; after 2500 ms
        // it is 0.
        long alreadyDelayMillis = System.currentTimeMillis() - fetchSplashADTime;
        //没有广告时至少停留 minSplashTimeWhenNoAD 毫秒
        long shouldDelayMillis = alreadyDelayMillis > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMillis;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (needStartDemoList) {
                    FirstInstallChecker checker = new FirstInstallChecker(SplashActivity.this);
                    if (checker.isFirstInstall()) {
                        Intent it = new Intent(SplashActivity.this, GuideActivity.class);
                        startActivity(it);
                    } else{
                        Intent it = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(it);
                    }
                }
                finish();
            }
        }, shouldDelayMillis);
    }

    /**
     * Only message code 1 does anything, and because the handler runs on the main looper,
     * getPermissions runs on the UI thread.
     */
    private Handler handler2 = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {//handler接收到消息后就会执行此方法
            switch (msg.what) {
                case 1:
                    getPermissions();
                    break;

            }
        }
    };
    //声明一个消息传达机制
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "ok" starts the ad path through handler2 and "no" closes the screen; any other value
            // is ignored.
            if (intent.getStringExtra("tan").equals("ok")) {
                //创建消息
                Message message = new Message();
                //消息为1
                message.what = 1;
                //处理消息
                handler2.sendMessage(message);
            } else if(intent.getStringExtra("tan").equals("no")){
                //否的情况下,直接退出app
                SplashActivity.this.finish();
            }

        }
    };

}
