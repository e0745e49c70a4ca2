/*
 * Requests one native ad for a fixed placement and puts the first returned ad into the given
 * layout. The WMNativeAd is kept in a static field, and the load listener reads the ad list from
 * it once loading finishes. Express ads render themselves into a view. Other ads are bound into a
 * new WMNativeAdContainer through a NativeAdDemoRender. Either way, the layout's old children are
 * cleared before the new view is added, and load errors are only logged.
 */
package com.garneto.fylm.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.garneto.fylm.Config;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdContainer;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRequest;

import java.util.HashMap;
import java.util.Map;

public class SigMobShowInsNativeUtils {
    /**
     * Replaced on every call to showInstersAd, and the load listener reaches the ad list through
     * this field.
     */
    private static WMNativeAd wmNativeAd;

    public static void showInstersAd(Activity mContext, ViewGroup native_layout) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", "12103");
        // The request is built fresh on each call, with the same user id in the request and in the
        // options map.
        wmNativeAd = new WMNativeAd(mContext, new WMNativeAdRequest(Config.SIGMOB_MAGESS_ID, "12103", 1, map));
        wmNativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onError(WindMillError error, String placementId) {
                Log.e("Sigmob", error.toString());
            }

            @Override
            public void onFeedAdLoad(String placementId) {
                //if nativeAdDataList is null or size is 0; showing below code will throw exception
                if (wmNativeAd.getNativeADDataList() == null) {
                    return;
                }
                if (wmNativeAd.getNativeADDataList().size() > 0&& wmNativeAd.getNativeADDataList() != null) {
                    // Only the first ad is used, even when more come back.
                    WMNativeAdData wmNativeAdData = wmNativeAd.getNativeADDataList().get(0);
                    if (wmNativeAdData.isExpressAd()){
                        //this is express ad
                        wmNativeAdData.render();
                        // render() runs before the view is fetched and attached.
                        View view = wmNativeAdData.getExpressAdView();
                        // With a null layout the ad is still loaded and rendered, but nothing is
                        // shown.
                        if (native_layout != null) {
                            native_layout.removeAllViews();
                            native_layout.addView(view);
                        }

                    }else{
                        //this is custom ad, rendered into a container by the given render
                        WMNativeAdContainer container = new WMNativeAdContainer(mContext);
                        NativeAdDemoRender nativeDemoRender = new NativeAdDemoRender();
                        // The ad data is bound into the container through the render, and only
                        // then is the container attached to the layout.
                        wmNativeAdData.connectAdToView(mContext, container, nativeDemoRender);
                        if (native_layout != null) {
                            native_layout.removeAllViews();
                            native_layout.addView(container);
                        }
                    }
                }

            }
        });
    }
}
