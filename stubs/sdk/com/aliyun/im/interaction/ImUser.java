// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: a user, with the app's own extra text.
package com.aliyun.im.interaction;

public class ImUser {
    public String userId;
    public String userExtension;
}
