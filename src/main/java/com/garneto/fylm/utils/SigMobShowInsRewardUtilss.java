/*
 * Loads a rewarded video with caller-supplied request options and plays it once loaded, telling
 * the caller when the reward arrives and when the ad closes. A loading dialog is shown first and
 * closed after the load succeeds or fails. The request options carry the site, package name,
 * network values, Config.APP_BEI_SHU and the IMEI argument, and the user id comes from SPUtils.
 * Unlike SigMobShowInsRewardUtils, the callbacks carry no amount.
 */
package com.garneto.fylm.utils;

import android.app.Activity;

import com.garneto.fylm.Config;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频加载工具类
 */
public class SigMobShowInsRewardUtilss {


    /**
     * Written by setOnVideoStart; loadAd's listener uses its own onVideoStart parameter, which
     * shadows this field.
     */
    public static OnVideoStart onVideoStart;

    public static void loadAd(final Activity mActivity, String site, String wifiIp, String address, String IMEI, OnVideoStart onVideoStart) {
        final CustomDialog dialog = new CustomDialog(mActivity,"加载中");
        dialog.show();
        // The id stored under "key_user_info_id" identifies the user in the request.
        String userID = SPUtils.getInstance().getString("key_user_info_id");

        Map<String, Object> options = new HashMap<String, Object>();
        options.put("site", site);
        // 包名信息
        options.put("packageName", Config.APP_packageName);
        options.put("wifiIp", wifiIp);
        // The address argument goes under "unitTypeId" and the IMEI argument under "signInDate";
        // callers must pass them in that order.
        options.put("unitTypeId", address);

        options.put("dataSource", Config.APP_BEI_SHU);

        options.put("signInDate",IMEI);
        // mRewardAd is local to the call, so each call gets its own ad object and listener.
        final WMRewardAd mRewardAd = new WMRewardAd(mActivity, new WMRewardAdRequest(Config.SIGMOB_AD_ID, userID, options));
        mRewardAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                if (mRewardAd.isReady()) {
                    // This map shadows the request options and only carries the scene for show.
                    Map<String, String> options = new HashMap<String, String>();
                    options.put("scene_id", "567");
                    options.put("scene_desc", "测试");
                    mRewardAd.show(mActivity, options);

                }
                // The dialog is dismissed after show is requested, and also when the ad is not
                // ready.
                dialog.dismiss();
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {

            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {

            }

            @Override
            public void onVideoAdPlayError(WindMillError error, String placementId) {

            }

            @Override
            public void onVideoAdLoadError(WindMillError error, String placementId) {
                // A failed load only closes the dialog, so neither onStart nor onClose runs.
                dialog.dismiss();
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                if (onVideoStart != null) {
                    onVideoStart.onClose();
                }
            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {

            }


            @Override
            public void onVideoRewarded(AdInfo info, WMRewardInfo rewardInfo) {
                if (onVideoStart != null) {
                    // Fires on every reward callback, whatever rewardInfo reports.
                    onVideoStart.onStart();
                }
            }
        });

        mRewardAd.loadAd();
    }


    public void setOnVideoStart(OnVideoStart onVideoStart) {
        SigMobShowInsRewardUtilss.onVideoStart = onVideoStart;
    }

    public interface OnVideoStart {
        void onStart();
        void onClose();
    }
}
