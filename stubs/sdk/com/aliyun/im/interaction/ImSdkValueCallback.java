// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: the answer to a call that returns a value.
package com.aliyun.im.interaction;

import com.aliyun.im.common.Error;

public interface ImSdkValueCallback<T> {
    void onSuccess(T value);

    void onFailure(Error error);
}
