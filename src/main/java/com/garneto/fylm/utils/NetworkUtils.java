/*
 * Asks ConnectivityManager for the active network through the application instance. It works
 * without an Activity, but only after BaseApplication.onCreate has run.
 */
package com.garneto.fylm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garneto.fylm.base.core.BaseApplication;

/** Network state of the device. */
public class NetworkUtils {

    /** True when a network is up (connected, not only connecting). */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager or no active network counts as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
