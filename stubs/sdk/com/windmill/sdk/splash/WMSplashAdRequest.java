// Stand-in for the WindMill ads SDK (com.windmill.sdk), which no registry here serves: a splash ad request.
package com.windmill.sdk.splash;

import com.windmill.sdk.StandInAds;

import java.util.Map;

public class WMSplashAdRequest extends StandInAds.Request {
    public WMSplashAdRequest(String placementId, String userId, Map<String, ?> options) {
        super(placementId, userId, options);
    }
}
