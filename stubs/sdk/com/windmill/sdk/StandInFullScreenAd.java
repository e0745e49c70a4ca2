// Stand-in for the WindMill ads SDK (com.windmill.sdk), which no registry here serves: the load, ready and
// show steps that its reward and interstitial ads share (see StandInAds). Every answer is posted to the main
// thread. A show of a ready ad plays it through at once (nothing is displayed) and uses the ad up.
package com.windmill.sdk;

import android.app.Activity;

import com.windmill.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class StandInFullScreenAd {
    private final Activity activity;
    private final StandInAds.Request request;
    private final int adType;
    private WMAdSourceStatusListener sourceListener;

    protected StandInFullScreenAd(Activity activity, StandInAds.Request request, int adType) {
        this.activity = activity;
        this.request = request;
        this.adType = adType;
    }

    protected StandInAds.Request getRequest() {
        return request;
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) {
        sourceListener = listener;
    }

    public void loadAd() {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                String placementId = request.getPlacementId();
                if (!StandInAds.FILL) {
                    onLoadError(StandInAds.noFill(), placementId);
                    return;
                }
                AdInfo adInfo = StandInAds.ready(activity).get(placementId);
                if (adInfo == null) {
                    adInfo = new AdInfo(placementId, adType, StandInAds.ECPM);
                    if (sourceListener != null) {
                        sourceListener.onAdSourceLoadStart(adInfo);
                        sourceListener.onAdSourceLoadSuccess(adInfo);
                    }
                    StandInAds.ready(activity).put(placementId, adInfo);
                }
                onLoaded(placementId);
            }
        });
    }

    public boolean isReady() {
        return StandInAds.ready(activity).containsKey(request.getPlacementId());
    }

    public List<AdInfo> checkValidAdCaches() {
        List<AdInfo> ads = new ArrayList<>();
        AdInfo adInfo = StandInAds.ready(activity).get(request.getPlacementId());
        if (adInfo != null) {
            ads.add(adInfo);
        }
        return ads;
    }

    public void show(Activity activity, Map<String, String> options) {
        final AdInfo adInfo = StandInAds.ready(this.activity).remove(request.getPlacementId());
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (adInfo == null) {
                    onPlayError(new WindMillError(StandInAds.NOT_READY, "ad not ready"), request.getPlacementId());
                } else {
                    StandInAds.SHOWN.add(adInfo);
                    onPlayed(adInfo);
                }
            }
        });
    }

    protected abstract void onLoaded(String placementId);

    protected abstract void onLoadError(WindMillError error, String placementId);

    protected abstract void onPlayError(WindMillError error, String placementId);

    /** Reports the whole play of a shown ad, start to close. */
    protected abstract void onPlayed(AdInfo adInfo);
}
