// Stand-in for the Aliyun player (com.aliyun.player), which no registry here serves: why playback failed.
package com.aliyun.player.bean;

public class ErrorInfo {
    private final String msg;

    public ErrorInfo(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
