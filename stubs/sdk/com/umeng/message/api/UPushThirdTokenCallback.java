// Stand-in for Umeng push (com.umeng.message), which no registry here serves: the device token a vendor channel (see HuaWeiRegister) hands out.
package com.umeng.message.api;

public interface UPushThirdTokenCallback {
    void onToken(String type, String token);
}
