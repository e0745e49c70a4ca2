// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: what changed in a group's details (the app uses it only as a type).
package com.aliyun.im.interaction;

public class ImGroupInfoStatus {
}
