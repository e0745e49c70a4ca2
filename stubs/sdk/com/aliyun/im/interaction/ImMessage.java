// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: a message as its receivers get it.
package com.aliyun.im.interaction;

public class ImMessage {
    public String messageId;
    public String groupId;
    public int type;
    public String data;
    public ImUser sender;
}
