/*
 * Shows a loading dialog, loads a rewarded video for the current user and plays it as soon as
 * loading finishes, then reports amounts derived from the ad's eCPM to the caller. The user id is
 * read from SPUtils under "key_user_info_id" and sent in the request with a fixed options map. A
 * finished load closes the dialog either way, and a failed load also shows a toast. The callback's
 * onStart fires when the reward arrives and onClose when the ad closes. Config.APP_BEI_SHU decides
 * whether each gets the eCPM as is or multiplied by five.
 */
package com.garneto.fylm.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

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
public class SigMobShowInsRewardUtils {


    /**
     * Written by setOnVideoStart; inside showInstersAd the name onVideoStart refers to the method
     * parameter, which shadows this field.
     */
    public static OnVideoStart onVideoStart;
    /**
     * Static so the listener can check and show the ad it belongs to; each call replaces it.
     */
    private static WMRewardAd wmRewardAd;

    public  static void showInstersAd(Activity mContext, OnVideoStart onVideoStart) {
        CustomDialog customDialog = new CustomDialog(mContext,"加载中");
        customDialog.show();
        String useId = SPUtils.getInstance().getString("key_user_info_id");

        Map<String,Object> options = new HashMap<>();
        options.put("typeId","1");
        options.put("packageName","sample.app.example");
        options.put("wifiIp","192.168.1.10");
        options.put("unitTypeId","192.168.1.11");



        // The options map is sent with the request and is logged again in onVideoRewarded.
        wmRewardAd = new WMRewardAd(mContext, new WMRewardAdRequest("YOUR_REWARD_PLACEMENT_ID", useId, options));
        wmRewardAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String s) {
                // The dialog is closed on success whether or not the ad turns out ready.
                customDialog.dismiss();
                // The ad is ready only once its load has finished, so it is shown from here.
                if (wmRewardAd.isReady()) {
                    // These scene options go only to show and are separate from the request
                    // options.
                    Map<String, String> sceneOptions = new HashMap<String, String>();
                    sceneOptions.put("scene_id", "567");
                    sceneOptions.put("scene_desc", "测试");
                    wmRewardAd.show(mContext, sceneOptions);
                }
            }

            @Override
            public void onVideoAdLoadError(WindMillError windMillError, String s) {
                // A failed load never reaches the callback, so the caller gets neither onStart nor
                // onClose.
                Toast.makeText(mContext,"暂无广告，请提升权重后重试",Toast.LENGTH_SHORT).show();
                customDialog.dismiss();
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                Log.e("加载成功","=================="+adInfo.geteCPM()+"======"+adInfo.getAdType());
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {

            }

            @Override
            public void onVideoAdPlayError(WindMillError windMillError, String s) {
                // A playback error closes the dialog and logs, without notifying the caller.
                customDialog.dismiss();
                Log.e("onVideoAdPlayError:",windMillError.getMessage() + "\n" + windMillError.getErrorCode());
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                // A value of "0" passes the eCPM unchanged and "1" multiplies it by five, so an
                // eCPM of "20" gives onClose(20) or onClose(100). Any other value calls nothing.
                // geteCPM() must hold an integer string, or Integer.parseInt throws
                // NumberFormatException.
                if (Config.APP_BEI_SHU.equals("0")){
                    if (onVideoStart != null) {
                        onVideoStart.onClose(Integer.parseInt(adInfo.geteCPM()));
                    }

                }else if (Config.APP_BEI_SHU.equals("1")){
                    if (onVideoStart != null) {
                        int i = Integer.parseInt(adInfo.geteCPM());
                        onVideoStart.onClose(i*5);
                    }

                }

            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
                Log.e("Sigmob_Ad",
                        "Trans_id:"+wmRewardInfo.getTrans_id()+
                                "\nUser_id:"+wmRewardInfo.getUser_id()+
                                "\necom:"+adInfo.geteCPM()+
                                "\noptions:"+options+
                                "是否发放奖励:"+wmRewardInfo.isReward()
                );
                // Uses the same scaling rule as onVideoAdClosed, sent to onStart.
                // wmRewardInfo.isReward() is only logged and does not gate the call.
                if (Config.APP_BEI_SHU.equals("0")){
                    if (onVideoStart != null) {
                        onVideoStart.onStart(Integer.parseInt(adInfo.geteCPM()));
                    }

                }else if (Config.APP_BEI_SHU.equals("1")){
                    if (onVideoStart != null) {
                        int i = Integer.parseInt(adInfo.geteCPM());
                        Log.e("五倍测试：","原值：" + adInfo.geteCPM() + "\n五倍值：" + (i*5));
                        onVideoStart.onStart(i*5);
                    }

                }
            }
        });
        // The listener is attached before loadAd, so the load result reaches it.
        wmRewardAd.loadAd();
        wmRewardAd.checkValidAdCaches();
    }



    public void setOnVideoStart(OnVideoStart onVideoStart) {
        SigMobShowInsRewardUtils.onVideoStart = onVideoStart;
    }

    /**
     * Both methods receive the same scaled eCPM value: onStart when the reward arrives, onClose
     * when the ad is closed.
     */
    public interface OnVideoStart {
        void onStart(int money);
        void onClose(int money);
    }
}
