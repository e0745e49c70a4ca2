/*
 * Reads device signals: whether the JVM system properties name an HTTP proxy host with a nonzero
 * port, and whether developer options or USB debugging are switched on in system settings.
 */
package com.garneto.fylm.utils;

import android.app.Activity;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

public class ProxyDetector {
    public static boolean checkWifiProxy() {

        String hostname = System.getProperty("http.proxyHost");

        String portStr = System.getProperty("http.proxyPort");
        // A missing or empty port counts as 0, so a host without a port gives false; a non-numeric
        // port makes parseInt throw NumberFormatException.
        int port = !TextUtils.isEmpty(portStr) ? Integer.parseInt(portStr) : 0;
        Log.e("ProxyUtil","地址:"+hostname+" 端口："+port);

        if (!TextUtils.isEmpty(hostname)&&port!=0){
            return true;
        }else return false;
    }


    /**
     * 判断开发者选项是否打开
     * @param mContext
     * @return
     */
    public static boolean isOpenDevelopmentSetting(Activity mContext) {
        return Settings.Secure.getInt(mContext.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isUSBDebugSetting(Activity mContext){
        return Settings.Secure.getInt(mContext.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

}
