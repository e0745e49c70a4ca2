// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: a message to send to a group.
package com.aliyun.im.interaction;

public class ImSendMessageToGroupReq {
    public String groupId;
    public ImMessageLevel level;
    public int type;
    public String data;
}
