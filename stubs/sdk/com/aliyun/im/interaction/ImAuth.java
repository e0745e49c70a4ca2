// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: the token the app's server gave for a login. The in-process engine checks no token.
package com.aliyun.im.interaction;

public class ImAuth {
    public final String nonce;
    public final long timestamp;
    public final String role;
    public final String appToken;

    public ImAuth(String nonce, long timestamp, String role, String appToken) {
        this.nonce = nonce;
        this.timestamp = timestamp;
        this.role = role;
        this.appToken = appToken;
    }
}
