// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: a request for leaving a group.
package com.aliyun.im.interaction;

public class ImLeaveGroupReq {
    public String groupId;
}
