/*
 * Shows a loading dialog, loads an interstitial ad and shows it as soon as it has loaded, then
 * tells the caller when the ad is closed. The ad object is kept in a static field so the load
 * listener can show it. Load and playback errors close the dialog and are logged under the tag
 * "lance". Neither kind of error reaches the caller.
 */
package com.garneto.fylm.utils;

import android.app.Activity;
import android.util.Log;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频加载工具类
 */
public class SigMobShowInstersUtils {


    /**
     * Written by setOnVideoStart; the listener below reads the method's onVideoStart parameter,
     * which shadows this field.
     */
    public static OnVideoStart onVideoStart;
    /**
     * Replaced on every call, and the load listener shows whichever ad this field holds.
     */
    private static WMInterstitialAd wmInterstitialAd;

    public static void showInstersAd(Activity mContext, OnVideoStart onVideoStart) {
        CustomDialog customDialog = new CustomDialog(mContext,"加载中");
        customDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", "12103");
        // The same user id goes into the request and the options map.
        wmInterstitialAd = new WMInterstitialAd(mContext, new WMInterstitialAdRequest("YOUR_INTERSTITIAL_PLACEMENT_ID", "12103", map));
        wmInterstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                Log.e("lance", s);
                // The dialog closes and the ad is shown straight away on load success, with the
                // scene map passed to show.
                customDialog.dismiss();
                Map<String, String> options = new HashMap<String, String>();
                options.put("scene_id", "567");
                options.put("scene_desc", "插屏展示");
                wmInterstitialAd.show(mContext, options);
            }

            @Override
            public void onInterstitialAdLoadError(WindMillError windMillError, String s) {
                // Load failure is only logged; the caller is not called back.
                customDialog.dismiss();
                Log.e("lance", "------onInterstitialAdLoadError------" + windMillError.toString());
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdPlayError(WindMillError windMillError, String s) {
                customDialog.dismiss();
                Log.e("lance", "------onInterstitialAdPlayError------" + windMillError.toString());
            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {
                // Closing the ad calls onStart, the interface's only method, as the caller's
                // signal that the interstitial is over.
                if (onVideoStart != null) {
                    onVideoStart.onStart();
                }
            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {

            }
        });
        // The listener is set before loadAd, so the load result reaches it.
        wmInterstitialAd.loadAd();
    }



    public void setOnVideoStart(OnVideoStart onVideoStart) {
        SigMobShowInstersUtils.onVideoStart = onVideoStart;
    }

    public interface OnVideoStart {
        void onStart();
    }
}
