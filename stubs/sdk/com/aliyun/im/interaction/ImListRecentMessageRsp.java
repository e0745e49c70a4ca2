// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: a group's messages, oldest first.
package com.aliyun.im.interaction;

import java.util.ArrayList;

public class ImListRecentMessageRsp {
    private final ArrayList<ImMessage> messageList;

    public ImListRecentMessageRsp(ArrayList<ImMessage> messageList) {
        this.messageList = messageList;
    }

    public ArrayList<ImMessage> getMessageList() {
        return messageList;
    }
}
