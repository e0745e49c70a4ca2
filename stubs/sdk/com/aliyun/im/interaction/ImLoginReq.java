// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: a login; user is there to be filled in.
package com.aliyun.im.interaction;

public class ImLoginReq {
    public ImUser user = new ImUser();
    public ImAuth userAuth;
}
