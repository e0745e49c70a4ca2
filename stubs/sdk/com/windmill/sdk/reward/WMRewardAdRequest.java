// Stand-in for the WindMill ads SDK (com.windmill.sdk), which no registry here serves: a reward video request.
package com.windmill.sdk.reward;

import com.windmill.sdk.StandInAds;

import java.util.Map;

public class WMRewardAdRequest extends StandInAds.Request {
    public WMRewardAdRequest(String placementId, String userId, Map<String, ?> options) {
        super(placementId, userId, options);
    }
}
