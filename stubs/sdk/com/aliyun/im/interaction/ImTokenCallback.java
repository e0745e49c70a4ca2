// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: where a renewed token goes (the app uses it only as a type; the engine's tokens don't expire).
package com.aliyun.im.interaction;

public interface ImTokenCallback {
}
