// Stand-in for the WindMill ads SDK (com.windmill.sdk), which no registry here serves: what an interstitial
// reports.
package com.windmill.sdk.interstitial;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public interface WMInterstitialAdListener {
    void onInterstitialAdLoadSuccess(String placementId);

    void onInterstitialAdLoadError(WindMillError error, String placementId);

    void onInterstitialAdPlayStart(AdInfo adInfo);

    void onInterstitialAdPlayEnd(AdInfo adInfo);

    void onInterstitialAdPlayError(WindMillError error, String placementId);

    void onInterstitialAdClosed(AdInfo adInfo);

    void onInterstitialAdClicked(AdInfo adInfo);
}
