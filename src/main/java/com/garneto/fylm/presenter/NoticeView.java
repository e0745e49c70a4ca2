/*
 * Single-method callback that receives a list of NoticeListBean items.
 */
package com.garneto.fylm.presenter;

import com.garneto.fylm.bean.NoticeListBean;

import java.util.ArrayList;

public interface NoticeView {
    void getNotice(ArrayList<NoticeListBean> bean);
}
