package com.garneto.fylm.encipher;

import android.content.Context;

import java.io.IOException;

import org.apache.commons.codec.binary.Base64;

public class PostJson {

    public static String putJson(Context context, String json) {
        try {
            String pubPem = DataEncryption.readFile(context.getAssets().open("pubObj.pem"));
            return new String(Base64.encodeBase64(RSAUtils.encryptByPublicKey(json.getBytes(), pubPem)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }
}
