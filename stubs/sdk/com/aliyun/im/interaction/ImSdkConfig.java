// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: the app's credentials for init.
package com.aliyun.im.interaction;

public class ImSdkConfig {
    public String appId;
    public String appSign;
}
