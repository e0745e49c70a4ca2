package com.garneto.fylm.base.mvp;

import android.os.Bundle;
import android.view.View;

/**
 * 生命周期接口
 *
 */
public interface IBaseView extends View.OnClickListener {
    /**
     * 设置布局资源 ID
     *
     * @return
     */
    int bindLayout();

    /**
     * 初始化 View
     *
     * @param savedInstanceState
     * @param view
     */
    void initView(final Bundle savedInstanceState, final View view);

    /**
     * 初始化数据
     */
    void initData(Bundle bundle);

    /**
     * 业务处理
     */
    void doBusiness();

    /**
     * 控件点击事件
     *
     * @param v
     */
    void onWidgetClick(View v);
}
