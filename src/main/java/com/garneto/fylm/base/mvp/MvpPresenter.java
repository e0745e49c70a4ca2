package com.garneto.fylm.base.mvp;

/**
 * 用作相关处理的链接Mvp,(一对一),紧密联系MvpView
 */

public interface MvpPresenter<V extends MvpView>{


    /**
     *
     * 将View与Presenter关联（一般在Activity#onCreate()中调用）
     * @param view
     */
    void attachView(V view);

    /**
     * 将View与Presenter解除关联（一般在Activity#onDestroy()中调用）
     */
    void detachView();

    /**
     * 销毁 Presenter 时调用
     */
    void destroy();

}
