// Stand-in for Aliyun interactive messaging (com.aliyun.im), which no registry here serves: the answer to a call that returns nothing.
package com.aliyun.im.interaction;

import com.aliyun.im.common.Error;

public interface ImSdkCallback {
    void onSuccess();

    void onFailure(Error error);
}
