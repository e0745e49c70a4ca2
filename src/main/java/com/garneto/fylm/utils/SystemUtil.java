/*
 * Builds a user agent from the runtime's agent property, or from Build fields when it is empty,
 * appends package/version, and then escapes every character outside printable ASCII.
 */
package com.garneto.fylm.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Facts about the device for request headers. */
public class SystemUtil {

    /**
     * The system's HTTP user agent followed by the app's package and version; any character that
     * an HTTP header can't carry (a device name in Chinese, say) is written as \\uXXXX.
     */
    public static String getUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        if (agent == null || agent.isEmpty()) {
            agent = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + " Build/" + Build.ID + ")";
        }
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package leaves the agent ending in "package/" with no version.
            version = "";
        }
        agent += " " + context.getPackageName() + "/" + version;
        StringBuilder sb = new StringBuilder();
        for (char c : agent.toCharArray()) {
            if (c < ' ' && c != '\t' || c > '~') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
