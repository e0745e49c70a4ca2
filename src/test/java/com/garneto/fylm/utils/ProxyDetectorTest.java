/*
 * Tests the two anti-cheat checks. checkWifiProxy reads the JVM properties http.proxyHost and
 * http.proxyPort and reports a proxy only when both are set. isOpenDevelopmentSetting reads
 * DEVELOPMENT_SETTINGS_ENABLED through the activity's content resolver. clearProxy runs after each
 * test so that the properties don't carry over to other tests in the same JVM.
 */
package com.garneto.fylm.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The anti-cheat guard that the ad tasks, sign-in, exchange and withdrawal check first. */
@RunWith(RobolectricTestRunner.class)
public class ProxyDetectorTest {

    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void proxyCountsOnlyWithHostAndPort() {
        // Neither property is set at the start, and a host alone is not yet counted as a proxy.
        assertFalse(ProxyDetector.checkWifiProxy());
        System.setProperty("http.proxyHost", "10.0.0.2");
        assertFalse(ProxyDetector.checkWifiProxy());
        System.setProperty("http.proxyPort", "8888");
        assertTrue(ProxyDetector.checkWifiProxy());
    }

    @Test
    public void developerOptionsAreSeen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 0 must read as off and 1 as on.
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        assertFalse(ProxyDetector.isOpenDevelopmentSetting(activity));
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        assertTrue(ProxyDetector.isOpenDevelopmentSetting(activity));
    }
}
