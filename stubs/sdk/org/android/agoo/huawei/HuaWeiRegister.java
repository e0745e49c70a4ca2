// Stand-in for Umeng push's Huawei channel (org.android.agoo.huawei), which no registry here serves. There is
// no Huawei push service here: register gives this install a token of its own, kept in the app's
// preferences, and hands it to PushAgent's third-party token callback.
package org.android.agoo.huawei;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.PushAgent;

import java.util.UUID;

public class HuaWeiRegister {
    public static void register(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("huawei_push", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        PushAgent.getInstance(context).onThirdToken("HUAWEI", token);
    }
}
