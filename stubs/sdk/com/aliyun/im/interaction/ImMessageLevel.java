// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: how urgent a message is.
package com.aliyun.im.interaction;

public enum ImMessageLevel {
    HIGH
}
