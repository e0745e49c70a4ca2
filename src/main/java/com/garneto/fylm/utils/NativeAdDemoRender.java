/*
 * Implements the ad SDK's two render callbacks: createView inflates one layout for every pattern,
 * and renderAdView fills its three text views from the ad data. renderAdView finds its views by
 * id, so the view it gets must come from native_ad_item, as createView makes it.
 */
package com.garneto.fylm.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garneto.fylm.R;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRender;

/**
 * 自渲染信息流广告：标题、描述和按钮文字
 */
public class NativeAdDemoRender implements WMNativeAdRender<WMNativeAdData> {

    /**
     * Every pattern uses the same text layout; the ad type does not change it.
     */
    @Override
    public View createView(Context context, int adPatternType) {
        // Inflated without a parent, so the root's layout params are dropped and the receiving
        // container decides the size.
        return LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
    }

    @Override
    public void renderAdView(View view, WMNativeAdData adData) {
        TextView tv_title = view.findViewById(R.id.native_ad_title);
        TextView tv_desc = view.findViewById(R.id.native_ad_desc);
        TextView bnt_cta = view.findViewById(R.id.native_ad_cta);
        tv_title.setText(adData.getTitle());
        tv_desc.setText(adData.getDesc());
        bnt_cta.setText(adData.getCTAText());
    }
}
