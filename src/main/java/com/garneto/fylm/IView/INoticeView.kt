/*
 * One callback that hands the implementing view a list of NoticeListBean items.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.NoticeListBean

import java.util.ArrayList

interface INoticeView:MvpView{
   fun getData(mData:ArrayList<NoticeListBean>)
}
