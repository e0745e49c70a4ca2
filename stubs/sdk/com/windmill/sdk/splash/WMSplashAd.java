// Stand-in for the WindMill ads SDK (com.windmill.sdk), which no registry here serves: a splash ad. On
// loadAdAndShow it reports, posted to the main thread, load, present and close (no eye ad) with its AdInfo,
// or a load failure when a test has turned filling off (see StandInAds). Nothing is drawn in the container.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.windmill.sdk.StandInAds;
import com.windmill.sdk.models.AdInfo;

public class WMSplashAd {
    private static final int AD_TYPE = 2;
    private final WMSplashAdRequest request;
    private final WMSplashAdListener listener;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAdAndShow(ViewGroup container) {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                String placementId = request.getPlacementId();
                if (!StandInAds.FILL) {
                    listener.onSplashAdFailToLoad(StandInAds.noFill(), placementId);
                    return;
                }
                AdInfo adInfo = new AdInfo(placementId, AD_TYPE, StandInAds.ECPM);
                listener.onSplashAdSuccessLoad(placementId);
                listener.onSplashAdSuccessPresent(adInfo);
                listener.onSplashClosed(adInfo, null);
            }
        });
    }
}
