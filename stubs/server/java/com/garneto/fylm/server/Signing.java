package com.garneto.fylm.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;

/**
 * Backend stand-in, signed requests: opens what the app's encipher/PostJson and RSAUtils send (RSA PKCS#1 v1.5
 * blocks under assets/pubObj.pem, Base64) with the matching private key, and checks the sign the way md/MD5Utils
 * builds it: the signed fields (plus YSYJWMD, the decoded /android/security/randomValue token, where one is used)
 * sorted by name, blank values left out, values trimmed, "k=v&" each, then "key=" + signKey, MD5 upper-case hex.
 */
final class Signing {
    private final RSAPrivateCrtKey key;
    private final String signKey;

    Signing(InputStream pem, String signKey) throws Exception {
        String b64 = new String(pem.readAllBytes(), StandardCharsets.US_ASCII).replaceAll("\\s", "");
        key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64)));
        this.signKey = signKey;
    }

    /** Decrypts the Base64 text (a '+' turned into a space on the way is put back), block by block. */
    String decrypt(String text) throws Exception {
        byte[] data = Base64.getDecoder().decode(text.trim().replace(' ', '+'));
        int block = (key.getModulus().bitLength() + 7) / 8;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += block) {
            cipher.init(Cipher.DECRYPT_MODE, key);
            out.write(cipher.doFinal(data, off, Math.min(block, data.length - off)));
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The decrypted JSON object, or null when it can't be decrypted or parsed. */
    JsonObject open(String text) {
        try {
            return JsonParser.parseString(decrypt(text)).getAsJsonObject();
        } catch (Exception | Error e) {
            return null;
        }
    }

    /** True when payload's "sign" is the MD5Utils sign of the named fields (and of the token, if not null). */
    boolean verify(JsonObject payload, String[] fields, String randomToken) {
        JsonElement sign = payload.get("sign");
        if (sign == null || !sign.isJsonPrimitive()) return false;
        Map<String, String> params = new TreeMap<>();
        for (String f : fields) {
            JsonElement v = payload.get(f);
            if (v != null && v.isJsonPrimitive()) params.put(f, v.getAsString());
        }
        if (randomToken != null) params.put("YSYJWMD", new String(Base64.getDecoder().decode(randomToken), StandardCharsets.UTF_8));
        return sign.getAsString().equals(md5Sign(params, signKey));
    }

    /** Sorted "k=v&" of the non-blank trimmed values, then "key=" + key; MD5, upper-case hex. */
    static String md5Sign(Map<String, String> params, String key) {
        List<String> names = new ArrayList<>(params.keySet());
        Collections.sort(names);
        StringBuilder sb = new StringBuilder();
        for (String k : names) {
            String v = params.get(k);
            if (v != null && !v.trim().isEmpty()) sb.append(k).append('=').append(v.trim()).append('&');
        }
        sb.append("key=").append(key);
        return md5(sb.toString());
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
