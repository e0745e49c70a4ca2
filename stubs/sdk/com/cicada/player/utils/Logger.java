// Stand-in for the Aliyun player's logger (com.cicada.player.utils), which no registry here serves: the
// player's log goes to logcat while console logging is on and the level is not NONE.
package com.cicada.player.utils;

import android.content.Context;
import android.util.Log;

public class Logger {
    private static Logger instance;
    private boolean console = true;
    private LogLevel level = LogLevel.AF_LOG_LEVEL_TRACE;

    public enum LogLevel {
        AF_LOG_LEVEL_NONE, AF_LOG_LEVEL_TRACE
    }

    public static synchronized Logger getInstance(Context context) {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void enableConsoleLog(boolean enable) {
        console = enable;
    }

    public void setLogLevel(LogLevel level) {
        this.level = level;
    }

    /** Used by the stand-in player. */
    public void log(String tag, String message) {
        if (console && level != LogLevel.AF_LOG_LEVEL_NONE) {
            Log.d(tag, message);
        }
    }
}
