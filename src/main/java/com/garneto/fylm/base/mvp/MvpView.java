/*
 * Callbacks a presenter uses to report progress, errors and completion, each tagged with an int
 * what.
 */
package com.garneto.fylm.base.mvp;

/**
 * 定义相关接口，以及具体实现
 */
public interface MvpView {

    void showProgress(int what);

    void onError(Throwable throwable, int what);

    void onCompleted(int what);
}
