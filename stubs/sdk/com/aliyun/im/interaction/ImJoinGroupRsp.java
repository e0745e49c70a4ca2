// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: a joined group and its member count.
package com.aliyun.im.interaction;

public class ImJoinGroupRsp {
    public final String groupId;
    public final int memberCount;

    public ImJoinGroupRsp(String groupId, int memberCount) {
        this.groupId = groupId;
        this.memberCount = memberCount;
    }

    @Override
    public String toString() {
        return "ImJoinGroupRsp{groupId=" + groupId + ", memberCount=" + memberCount + "}";
    }
}
