// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: the id a sent message got.
package com.aliyun.im.interaction;

public class ImSendMessageToGroupRsp {
    public final String messageId;

    public ImSendMessageToGroupRsp(String messageId) {
        this.messageId = messageId;
    }
}
