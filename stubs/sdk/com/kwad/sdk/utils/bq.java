// Stand-in for the Kuaishou ads SDK's utility class com.kwad.sdk.utils.bq, which no registry here serves:
// the app only asks it for its own package name, with no Context at hand. The default process of an app
// is named after its package, so the name is the process name less any ":suffix" (read from /proc before
// Android 9).
package com.kwad.sdk.utils;

import android.app.Application;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class bq {
    public static String getPackageName() {
        String process;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            process = Application.getProcessName();
        } else {
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/cmdline"))) {
                process = reader.readLine().trim();
            } catch (IOException e) {
                throw new IllegalStateException("no process name", e);
            }
        }
        int colon = process.indexOf(':');
        return colon < 0 ? process : process.substring(0, colon);
    }
}
