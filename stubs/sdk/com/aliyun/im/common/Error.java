// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: why a call failed.
package com.aliyun.im.common;

public class Error {
    public final int code;
    private final String msg;

    public Error(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
