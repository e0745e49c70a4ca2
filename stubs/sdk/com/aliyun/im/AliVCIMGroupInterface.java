// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: joining and leaving groups (see AliVCIMEngine).
package com.aliyun.im;

import com.aliyun.im.interaction.ImGroupListener;
import com.aliyun.im.interaction.ImJoinGroupReq;
import com.aliyun.im.interaction.ImJoinGroupRsp;
import com.aliyun.im.interaction.ImLeaveGroupReq;
import com.aliyun.im.interaction.ImSdkCallback;
import com.aliyun.im.interaction.ImSdkValueCallback;

public interface AliVCIMGroupInterface {
    void joinGroup(ImJoinGroupReq req, ImSdkValueCallback<ImJoinGroupRsp> callback);

    void leaveGroup(ImLeaveGroupReq req, ImSdkCallback callback);

    void addGroupListener(ImGroupListener listener);
}
