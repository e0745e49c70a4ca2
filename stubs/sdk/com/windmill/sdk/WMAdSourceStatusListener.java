// Stand-in for the WindMill ads SDK (com.windmill.sdk), which no registry here serves: progress of the ad
// sources behind one load. The stand-in reports its single source's load start and success.
package com.windmill.sdk;

import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.AdInfo;

public interface WMAdSourceStatusListener {
    void onAdSourceBiddingStart(AdInfo adInfo);

    void onAdSourceBiddingSuccess(AdInfo adInfo);

    void onAdSourceBiddingFailed(AdInfo adInfo, WMAdapterError error);

    void onAdSourceLoadStart(AdInfo adInfo);

    void onAdSourceLoadSuccess(AdInfo adInfo);

    void onAdSourceLoadFailed(AdInfo adInfo, WMAdapterError error);
}
