/*
 * Runs the shared start-up, then push registration, and reads two device identifiers from system
 * services on demand. onCreate must call super first, because BaseApplication sets the static
 * instance and the request state before PushHelper gets the push agent and registers the device.
 * getInstance only casts the base instance, and both id getters turn a missing value into an empty
 * string.
 */
package com.garneto.fylm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.garneto.fylm.base.core.BaseApplication;
import com.garneto.fylm.push.PushHelper;
import com.umeng.message.PushAgent;

/**
 * The app's Application (manifest): BaseApplication's start-up plus Umeng push, and the device
 * ids that the ad and anti-fraud requests send.
 */
public class LhApp extends BaseApplication {

    public static LhApp getInstance() {
        return (LhApp) BaseApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PushHelper.setting(PushAgent.getInstance(this));
        PushHelper.registerDevicePush(this);
    }

    /** Settings.Secure.ANDROID_ID, sent as unitTypeId; "" when the device has none. */
    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The IMEI, or "" where the system keeps it from the app (no permission, Android 10 and later). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // getImei only exists from API 26 (O); older releases answer through getDeviceId.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            if (imei != null) {
                return imei;
            }
        } catch (SecurityException e) {
            // READ_PHONE_STATE not granted, or a privileged permission is needed
        }
        // Reached when the system gave null or refused the permission.
        return "";
    }
}
