// Stand-in for the WindMill ads SDK (com.windmill.sdk), which no registry here serves: an interstitial request.
package com.windmill.sdk.interstitial;

import com.windmill.sdk.StandInAds;

import java.util.Map;

public class WMInterstitialAdRequest extends StandInAds.Request {
    public WMInterstitialAdRequest(String placementId, String userId, Map<String, ?> options) {
        super(placementId, userId, options);
    }
}
