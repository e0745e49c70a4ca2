// Stand-in for the WindMill ads SDK (com.windmill.sdk), which no registry here serves: what its ad classes
// share. Nothing is fetched and nothing is paid: every load fills at once (posted to the main thread, as an
// SDK answers later) with an ad of eCPM ECPM, unless a test has set FILL to false. A loaded reward or
// interstitial ad stays ready for its placement in the activity that loaded it until it is shown.
package com.windmill.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

public final class StandInAds {
    /** Test hook: the eCPM every filled ad reports (default "0": no advertiser pays here). */
    public static String ECPM = "0";
    /** Test hook: false makes every load fail with NO_FILL. */
    public static boolean FILL = true;
    /**
     * Test hook: the ad network's server-side reward callback to the app's server, given the rewarded request
     * (its user and options); called when a reward video has been watched, before the app hears of it.
     */
    public static Consumer<Request> SERVER_CALLBACK;
    /** Test hook: the reward and interstitial ads played so far, in order (a test may clear it). */
    public static final List<AdInfo> SHOWN = new ArrayList<>();

    public static final int NO_FILL = 300001;
    public static final int NOT_READY = 300002;

    private static final Map<Context, Map<String, AdInfo>> READY = new WeakHashMap<>();

    private StandInAds() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static WindMillError noFill() {
        return new WindMillError(NO_FILL, "no ad to fill");
    }

    static Map<String, AdInfo> ready(Context context) {
        Map<String, AdInfo> ads = READY.get(context);
        if (ads == null) {
            ads = new HashMap<>();
            READY.put(context, ads);
        }
        return ads;
    }

    /** What the request classes share: the placement, the user and the pass-through options. */
    public static class Request {
        private final String placementId;
        private final String userId;
        private final Map<String, ?> options;

        protected Request(String placementId, String userId, Map<String, ?> options) {
            this.placementId = placementId;
            this.userId = userId;
            this.options = options;
        }

        public String getPlacementId() {
            return placementId;
        }

        public String getUserId() {
            return userId;
        }

        public Map<String, ?> getOptions() {
            return options;
        }
    }
}
