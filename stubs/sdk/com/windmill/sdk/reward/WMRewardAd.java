// Stand-in for the WindMill ads SDK (com.windmill.sdk), which no registry here serves: a reward video. A shown
// video reports play start, play end, the reward (with a new transaction id and the request's user) and
// close, in that order, all with the ad's AdInfo (see StandInFullScreenAd); first it hands the
// request to the server callback a test may set (StandInAds.SERVER_CALLBACK).
package com.windmill.sdk.reward;

import android.app.Activity;

import com.windmill.sdk.StandInAds;
import com.windmill.sdk.StandInFullScreenAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.UUID;

public class WMRewardAd extends StandInFullScreenAd {
    private static final int AD_TYPE = 1;
    private WMRewardAdListener listener;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        super(activity, request, AD_TYPE);
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded(String placementId) {
        if (listener != null) {
            listener.onVideoAdLoadSuccess(placementId);
        }
    }

    @Override
    protected void onLoadError(WindMillError error, String placementId) {
        if (listener != null) {
            listener.onVideoAdLoadError(error, placementId);
        }
    }

    @Override
    protected void onPlayError(WindMillError error, String placementId) {
        if (listener != null) {
            listener.onVideoAdPlayError(error, placementId);
        }
    }

    @Override
    protected void onPlayed(AdInfo adInfo) {
        if (StandInAds.SERVER_CALLBACK != null) {
            StandInAds.SERVER_CALLBACK.accept(getRequest());
        }
        if (listener != null) {
            listener.onVideoAdPlayStart(adInfo);
            listener.onVideoAdPlayEnd(adInfo);
            listener.onVideoRewarded(adInfo, new WMRewardInfo(UUID.randomUUID().toString(), getRequest().getUserId(), true));
            listener.onVideoAdClosed(adInfo);
        }
    }
}
