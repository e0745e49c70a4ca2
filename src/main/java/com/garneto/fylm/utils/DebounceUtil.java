/*
 * Runs the callback only if more than 8 seconds have passed since the last run. Calls inside that
 * window are dropped, not queued.
 */
package com.garneto.fylm.utils;

public class DebounceUtil {
    private long lastClickTime = 0;
    private long clickTimeInterval = 8000;

    public void isDebounced(OnNoDoubleClick onNoDoubleClick) {
        long time = System.currentTimeMillis();
        // 点击间隔超过指定时间
        if (time - lastClickTime > clickTimeInterval) {
            lastClickTime = time;
            onNoDoubleClick.onClick();
        }
    }

}
