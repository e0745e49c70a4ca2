// Stand-in for the WindMill ads SDK (com.windmill.sdk), which no registry here serves: the app's own drawing
// of a native ad. WMNativeAdData.connectAdToView makes the view with createView and fills it with renderAdView.
package com.windmill.sdk.natives;

import android.content.Context;
import android.view.View;

public interface WMNativeAdRender<T extends WMNativeAdData> {
    View createView(Context context, int adPatternType);

    void renderAdView(View view, T adData);
}
