package com.garneto.fylm.base.mvp;

/**
 * 操作 MvpView 和 MvpPresenter 的接口
 */

public interface MvpDelegateCallback<V extends MvpView, P extends MvpPresenter> {

    /**
     * 创建 Presenter
     *
     * @return
     */
    P createPresenter();


    /**
     * 设置 Presenter
     */
    void setPresenter(P presenter);

    /**
     * 获取 Presenter
     *
     * @return
     */
    P getPresenter();

    /**
     * 获取 MvpView
     *
     * @return
     */
    V getMvpView();


}
