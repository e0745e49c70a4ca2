// Stand-in for the GDT ads SDK (com.qq.e), which no registry here serves: what a splash ad reports.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADPresent();

    void onADLoaded(long expireTimestamp);

    void onADExposure();

    void onADTick(long millisUntilFinished);

    void onADDismissed();

    /**
     * The stub SplashAD never calls this; GDT calls it when the user taps the ad.
     */
    void onADClicked();

    void onNoAD(AdError error);
}
