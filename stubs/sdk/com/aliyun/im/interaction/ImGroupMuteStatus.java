// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: a group's mute state (the app uses it only as a type).
package com.aliyun.im.interaction;

public class ImGroupMuteStatus {
}
