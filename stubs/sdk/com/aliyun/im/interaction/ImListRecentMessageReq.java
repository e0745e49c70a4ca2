// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: a request for the messages sent to a group.
package com.aliyun.im.interaction;

public class ImListRecentMessageReq {
    public String groupId;
}
