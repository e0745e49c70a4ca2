// Stand-in for the WindMill ads SDK (com.windmill.sdk), which no registry here serves: loads the request's
// count of native ads (see StandInAds); the answer is posted to the main thread.
package com.windmill.sdk.natives;

import android.content.Context;

import com.windmill.sdk.StandInAds;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class WMNativeAd {
    private static final int AD_TYPE = 5;
    private final WMNativeAdRequest request;
    private final List<WMNativeAdData> ads = new ArrayList<>();

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        this.request = request;
    }

    public void loadAd(final NativeAdLoadListener listener) {
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (!StandInAds.FILL) {
                    listener.onError(StandInAds.noFill(), request.getPlacementId());
                    return;
                }
                ads.clear();
                for (int i = 0; i < request.getAdCount(); i++) {
                    ads.add(new WMNativeAdData(new AdInfo(request.getPlacementId(), AD_TYPE, StandInAds.ECPM)));
                }
                listener.onFeedAdLoad(request.getPlacementId());
            }
        });
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return ads;
    }

    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }
}
