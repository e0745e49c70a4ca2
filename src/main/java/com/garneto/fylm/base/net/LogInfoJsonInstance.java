/*
 * Loads the text of the bundled asset log_info.json and caches it in a lazily created singleton.
 * getLogInfoJson goes through getJson only while the cached string is empty, so a failed or empty
 * read is tried again on the next call.
 */
package com.garneto.fylm.base.net;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogInfoJsonInstance {
    private String mLogJson;
    private static LogInfoJsonInstance instance;

    private LogInfoJsonInstance() {
    }

    public synchronized static LogInfoJsonInstance getInstance() {
        if (instance == null) {
            instance = new LogInfoJsonInstance();
        }
        return instance;
    }

    public String getLogInfoJson(Context context) {
        if (TextUtils.isEmpty(mLogJson)) {
            mLogJson = getJson(context, "log_info.json");
        }
        return mLogJson;
    }

    /**
     * Lines are joined without their line breaks. With a null context the result is an empty
     * string, and after an IOException it holds only the lines read before the failure.
     */
    private String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        if (context != null) {
            try {
                AssetManager assetManager = context.getAssets();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        assetManager.open(fileName)));
                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }
}
