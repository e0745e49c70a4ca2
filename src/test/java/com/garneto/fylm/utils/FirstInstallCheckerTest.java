/*
 * Checks that isFirstInstall answers true only on the first call; a later call on the same checker
 * or on a new one answers false, so the mark survives outside the instance.
 */
package com.garneto.fylm.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash screen's choice: the guide on the first start after install, the login screen after that. */
@RunWith(RobolectricTestRunner.class)
public class FirstInstallCheckerTest {

    @Test
    public void onlyTheFirstStartCounts() {
        Application app = RuntimeEnvironment.getApplication();
        FirstInstallChecker checker = new FirstInstallChecker(app);
        assertTrue(checker.isFirstInstall());
        assertFalse(checker.isFirstInstall());
        assertFalse(new FirstInstallChecker(app).isFirstInstall());
    }
}
