// Stand-in for Umeng push (com.umeng.message), which no registry here serves: whether the push channel is connected.
package com.umeng.message.api;

public interface UPushConnectStateListener {
    void onConnectStateChanged(boolean connected);
}
