// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: messages that reach the user.
package com.aliyun.im.interaction;

public interface ImMessageListener {
    void onRecvC2cMessage(ImMessage message);

    void onRecvGroupMessage(ImMessage message, String groupId);

    void onDeleteGroupMessage(String groupId, String messageId);
}
