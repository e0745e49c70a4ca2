// Stand-in for the WindMill ads SDK (com.windmill.sdk), which no registry here serves: the frame a native ad's
// view is put into.
package com.windmill.sdk.natives;

import android.content.Context;
import android.widget.FrameLayout;

public class WMNativeAdContainer extends FrameLayout {
    public WMNativeAdContainer(Context context) {
        super(context);
    }
}
