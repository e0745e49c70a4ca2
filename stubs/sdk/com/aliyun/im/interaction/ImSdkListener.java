// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: the connection's state. The in-process engine connects at login.
package com.aliyun.im.interaction;

import com.aliyun.im.common.Error;

import java.util.ArrayList;

public interface ImSdkListener {
    void onConnecting();

    void onConnectSuccess();

    void onConnectFailed(Error error);

    void onDisconnect(int code);

    void onReconnectSuccess(ArrayList<ImGroupInfo> groupInfos);

    void onTokenExpired(ImTokenCallback callback);
}
