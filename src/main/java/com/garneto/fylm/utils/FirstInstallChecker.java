/*
 * Reads the flag and flips it in one call, so the answer is used up: two calls in the same start
 * give true, then false.
 */
package com.garneto.fylm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether this is the first start after install (the splash screen then shows the guide). Only
 * the first call ever answers true: it flips "is_first_install" in "app_preferences" to false.
 */
public class FirstInstallChecker {
    private final Context context;

    public FirstInstallChecker(Context context) {
        this.context = context;
    }

    public boolean isFirstInstall() {
        SharedPreferences prefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        boolean isFirstInstall = prefs.getBoolean("is_first_install", true);
        if (isFirstInstall) {
            // apply writes in the background, but the in-memory value changes at once, so an
            // immediate second call already sees false.
            prefs.edit().putBoolean("is_first_install", false).apply();
        }
        return isFirstInstall;
    }
}
