// Stand-in for the WindMill ads SDK (com.windmill.sdk), which no registry here serves: an interstitial. A shown
// one reports play start, play end and close with its AdInfo (see StandInFullScreenAd).
package com.windmill.sdk.interstitial;

import android.app.Activity;

import com.windmill.sdk.StandInFullScreenAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public class WMInterstitialAd extends StandInFullScreenAd {
    private static final int AD_TYPE = 4;
    private WMInterstitialAdListener listener;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        super(activity, request, AD_TYPE);
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded(String placementId) {
        if (listener != null) {
            listener.onInterstitialAdLoadSuccess(placementId);
        }
    }

    @Override
    protected void onLoadError(WindMillError error, String placementId) {
        if (listener != null) {
            listener.onInterstitialAdLoadError(error, placementId);
        }
    }

    @Override
    protected void onPlayError(WindMillError error, String placementId) {
        if (listener != null) {
            listener.onInterstitialAdPlayError(error, placementId);
        }
    }

    @Override
    protected void onPlayed(AdInfo adInfo) {
        if (listener != null) {
            listener.onInterstitialAdPlayStart(adInfo);
            listener.onInterstitialAdPlayEnd(adInfo);
            listener.onInterstitialAdClosed(adInfo);
        }
    }
}
