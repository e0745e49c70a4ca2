/*
 * Checks that MD5Utils.sign returns the digest and the signed text joined by "__". The text lists
 * the parameters sorted by name, leaves out blank values and appends the key; the digest is the
 * MD5 of that text as 32 uppercase hex digits.
 */
package com.garneto.fylm.md;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * The signature of sign-in, withdrawal, exchange and ad rewards: MD5Utils signs with characters
 * 78 to 99 of the "bug" setting that the app stores at start.
 */
@RunWith(RobolectricTestRunner.class)
public class MD5UtilsTest {

    @Test
    public void signsWithTheKeyFromTheSettingStoredAtStart() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("userGold", "100");
        params.put("dateStr", "2026-12-15");
        params.put("empty", " ");

        // The result is split at "__" into the digest and the text it was computed from.
        String[] signed = new MD5Utils().sign(params, "ignored", "").split("__");

        // dateStr sorts before userGold, and "empty", holding only a space, is left out.
        assertEquals("dateStr=2026-12-15&userGold=100&key=VSNvnKfxzsdVhI90txwbp", signed[1]);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed[1].getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the 16 bytes as a positive number; %032X keeps leading
        // zeros and upper case.
        assertEquals(String.format("%032X", new BigInteger(1, md5)), signed[0]);
    }
}
