// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: changes to the groups the user is in. The engine reports member changes.
package com.aliyun.im.interaction;

import java.util.ArrayList;

public interface ImGroupListener {
    void onInfoChange(String groupId, ImGroupInfoStatus status);

    void onExit(String groupId, int reason);

    void onMemberChange(String groupId, int memberCount, ArrayList<ImUser> joined, ArrayList<ImUser> left);

    void onMuteChange(String groupId, ImGroupMuteStatus status);
}
