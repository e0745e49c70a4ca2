/*
 * Checks that getString with no default gives "" for an unset key, that a given default comes back
 * as passed, and that an unset boolean gives its default; after put, the stored values are
 * returned instead.
 */
package com.garneto.fylm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Unset settings read as "" (LoginActivity and MD5Utils call String methods on them) or as the given default. */
@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void unsetKeysGiveEmptyTextOrTheDefault() {
        assertEquals("", SPUtils.getInstance().getString("key_user_info_token"));
        assertEquals("true", SPUtils.getInstance().getString("xin", "true"));
        assertFalse(SPUtils.getInstance().getBoolean("isDui", false));

        SPUtils.getInstance().put("key_user_info_token", "t1");
        SPUtils.getInstance().put("isDui", true);
        assertEquals("t1", SPUtils.getInstance().getString("key_user_info_token", ""));
        assertTrue(SPUtils.getInstance().getBoolean("isDui", false));
    }
}
