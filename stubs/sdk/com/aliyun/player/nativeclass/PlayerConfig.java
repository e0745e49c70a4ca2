// Stand-in for the Aliyun player (com.aliyun.player), which no registry here serves: playback settings, in milliseconds.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mMaxDelayTime = 5000;
    public int mStartBufferDuration = 500;
}
