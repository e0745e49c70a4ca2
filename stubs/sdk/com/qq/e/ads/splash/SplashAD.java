// Stand-in for the GDT ads SDK (com.qq.e), which no registry here serves. A plain splash: nothing is fetched,
// shown or paid. showAd reports, posted to the main thread, loaded (valid for 30 minutes), present,
// exposure, the last tick and dismissed, or no ad when a test has set FILL to false. showFullScreenAd, the
// show the app calls from onADPresent, adds nothing more.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    /** Test hook: false makes every splash answer onNoAD. */
    public static boolean FILL = true;
    public static final int NO_FILL = 5004;
    private static final long VALID_MILLIS = 30 * 60 * 1000;
    private final SplashADListener listener;

    /**
     * Context, posId and fetchDelay are ignored here; GDT uses posId to pick the ad slot and
     * fetchDelay as the time limit for fetching the ad.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!FILL) {
                    listener.onNoAD(new AdError(NO_FILL, "no ad to fill"));
                    return;
                }
                listener.onADLoaded(System.currentTimeMillis() + VALID_MILLIS);
                listener.onADPresent();
                listener.onADExposure();
                listener.onADTick(0);
                listener.onADDismissed();
            }
        });
    }

    public void showFullScreenAd(ViewGroup container) {
    }
}
