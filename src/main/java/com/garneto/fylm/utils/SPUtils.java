/*
 * Every getInstance call opens the same named preferences through the application context, so all
 * screens share one store; each put writes one key with apply.
 */
package com.garneto.fylm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garneto.fylm.base.core.BaseApplication;

/**
 * The app's key-value settings (token, user id, phone, flags), kept in the SharedPreferences file
 * "spUtils" of the application. getString gives "" for a key never written.
 */
public final class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        // A fresh wrapper on each call, holding nothing but the preferences object, so callers
        // need not keep it.
        return new SPUtils(BaseApplication.getInstance());
    }

    public void put(String key, String value) {
        // apply changes the in-memory values at once, so a read right after sees the new value;
        // the disk write happens in the background.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }
}
