// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: a request for joining a group.
package com.aliyun.im.interaction;

public class ImJoinGroupReq {
    public String groupId;
}
