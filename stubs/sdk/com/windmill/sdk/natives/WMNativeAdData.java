// Stand-in for the WindMill ads SDK (com.windmill.sdk), which no registry here serves: one native ad. The
// stand-in's ads are self-rendered text ads (no express view): a title, a description and a button word,
// drawn by the app's WMNativeAdRender.
package com.windmill.sdk.natives;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.windmill.sdk.models.AdInfo;

public class WMNativeAdData {
    /** The only pattern the stand-in serves: text without images. */
    public static final int TEXT_AD = 1;

    private final AdInfo adInfo;

    WMNativeAdData(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public boolean isExpressAd() {
        return false;
    }

    /** Express ads only; the stand-in has none to render. */
    public void render() {
    }

    /** Express ads only; the stand-in has none, so this is null. */
    public View getExpressAdView() {
        return null;
    }

    public String getTitle() {
        return "广告";
    }

    public String getDesc() {
        return "广告位 " + adInfo.getPlacementId();
    }

    public String getCTAText() {
        return "查看详情";
    }

    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender<WMNativeAdData> render) {
        View view = render.createView(activity, TEXT_AD);
        render.renderAdView(view, this);
        container.removeAllViews();
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }
}
