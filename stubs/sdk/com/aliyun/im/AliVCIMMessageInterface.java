// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: sending group messages and reading a group's history (see AliVCIMEngine).
package com.aliyun.im;

import com.aliyun.im.interaction.ImListRecentMessageReq;
import com.aliyun.im.interaction.ImListRecentMessageRsp;
import com.aliyun.im.interaction.ImMessageListener;
import com.aliyun.im.interaction.ImSdkValueCallback;
import com.aliyun.im.interaction.ImSendMessageToGroupReq;
import com.aliyun.im.interaction.ImSendMessageToGroupRsp;

public interface AliVCIMMessageInterface {
    void sendGroupMessage(ImSendMessageToGroupReq req, ImSdkValueCallback<ImSendMessageToGroupRsp> callback);

    void listRecentMessage(ImListRecentMessageReq req, ImSdkValueCallback<ImListRecentMessageRsp> callback);

    void addMessageListener(ImMessageListener listener);
}
