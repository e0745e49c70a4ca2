// Stand-in for the Aliyun player (com.aliyun.player), which no registry here serves: a stream given by its address.
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
