/*
 * Offers a rewarded video ad on a popup-style screen. It preloads an ad when the screen is
 * created, shows the loaded ad's eCPM as a coin amount, and plays the ad when the save button is
 * pressed. loadAd builds the reward ad object once and keeps it in mRewardAd; on every call it
 * registers a new listener and starts a fresh load. showAd plays the ad only when the SDK reports
 * it ready; otherwise it calls loadAd again, so a later press can play it. A separate native ad is
 * placed into the container view.
 */
package com.garneto.fylm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneto.fylm.R;
import com.garneto.fylm.utils.SPUtils;
import com.garneto.fylm.utils.SigMobShowInsNativeUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:查看广告赚取金波的页面
 */

public class WatchTheAdActivity extends Activity {


    private ImageView bntDimss;
    private ImageView bnt_save;


    private TextView tv_price;
    /**
     * Created lazily by loadAd and then reused; showAd dereferences it, which works because
     * onCreate calls loadAd first.
     */
    private WMRewardAd mRewardAd;
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_huode_jinbi_item);

        bntDimss = findViewById(R.id.bnt_dimss);
        bnt_save = findViewById(R.id.bnt_save);
        tv_price = findViewById(com.daltevo.jisu.R.id.tv_price);
        container = findViewById(R.id.container);

        // The load starts before the button listeners exist, so mRewardAd is set by the time any
        // click can reach showAd.
        loadAd();

        SigMobShowInsNativeUtils.showInstersAd(WatchTheAdActivity.this, container);

        bnt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAd(); //显示视频广告

            }
        });
        bntDimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadAd() {
        // Only the first call builds the ad object; later calls only register the listener again
        // and reload.
        if (mRewardAd == null) {
            // The stored user id is passed as the request's second argument.
            String id = SPUtils.getInstance().getString("key_user_info_id");

            Map<String, Object> options = new HashMap<>();
            options.put("typeId", "1");
            options.put("Site", "");
            options.put("packageName", "sample.app.example");
            options.put("wifiIp", "192.168.1.10");
            options.put("unitTypeId", "192.168.1.11");
            WMRewardAdRequest rewardAdRequest = new WMRewardAdRequest("YOUR_PLACEMENT_ID", id, options);
            mRewardAd = new WMRewardAd(WatchTheAdActivity.this, rewardAdRequest);
        }
        // Registered on every loadAd call, replacing the earlier listener with an equivalent one.
        mRewardAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                // The first valid cached ad supplies the price; for example, if geteCPM() returns
                // "35", the label reads "35金币".
                List<AdInfo> adInfoList = mRewardAd.checkValidAdCaches();
                AdInfo adInfo = adInfoList.get(0);
                tv_price.setText(adInfo.geteCPM()+"金币");
                Log.e("lance", "------提前获取到的ecpm------" + adInfo.geteCPM());
                Log.e("lance", "------onVideoAdLoadSuccess------" + placementId);
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                Log.e("lance", "------onVideoAdPlayStart------" + adInfo.getPlacementId());

            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) { //视频播放完成
                Log.e("lance", "------onVideoAdPlayEnd,------" + adInfo.getPlacementId());

            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                Log.e("lance", "------onVideoAdclicked------" + adInfo.getPlacementId());

            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                Log.e("lance", "------onVideoAdclosed------" + adInfo.getPlacementId());
            }

            // Load and play errors have empty handlers, so the price label keeps its previous text
            // and a later press of the save button retries through showAd.
            @Override
            public void onVideoAdLoadError(WindMillError windMillError, String placementId) {
            }

            @Override
            public void onVideoAdPlayError(WindMillError windMillError, String placementId) {
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
                Log.e("lance", "------onVideoRewarded------" + adInfo.getPlacementId());

            }
        });
        mRewardAd.loadAd();
    }
    //显示视频广告
    private void showAd() {
        // isReady stays false until a load has finished; in that case this press only starts
        // another load, and the user must press again.
        if (mRewardAd.isReady()) {

//      scene_id  激励视频广告场景id   scene_desc  激励视频广告场景描述
            HashMap<String, String> options = new HashMap<>();
            // The scene values are fixed, so every play from this screen carries the same scene.
            options.put("scene_id", "567");
            options.put("scene_desc", "测试");
            // This activity hosts the full-screen ad while it plays.
            mRewardAd.show(WatchTheAdActivity.this, options);
        } else {
            loadAd();
        }
    }

}
