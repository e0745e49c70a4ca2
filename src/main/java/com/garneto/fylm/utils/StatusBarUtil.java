/*
 * Screens call setTranslucentStatus to let content run under the status bar, and it picks the
 * means by API level; statusBarLightMode switches the bar's icons to dark. Both methods OR or mask
 * only their own system UI flags, so they can be called in either order.
 */
package com.garneto.fylm.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar look: see-through over the screen's own top, with dark icons on light screens. */
public class StatusBarUtil {

    /** on: the layout runs under a transparent status bar; off: the bar is drawn as usual. */
    public static void setTranslucentStatus(Activity activity, boolean on) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decor = window.getDecorView();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (on) {
                // The translucent flag must be off, or the system tints the bar itself and
                // setStatusBarColor has no effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Needed for setStatusBarColor to take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // Only the two layout flags are dropped; the transparent colour and the draw flag
                // set by the on branch stay.
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~flags);
            }
        } else if (on) {
            // Before API 21 no bar colour can be set, so the translucent flag alone puts content
            // under the bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Dark status bar icons and text (Android 6 and later), for screens with a light top. */
    public static void statusBarLightMode(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // ORs the flag in and keeps the layout flags; nothing here clears it, and below API 23
            // the call does nothing.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
