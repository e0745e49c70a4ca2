/*
 * Three callbacks give the implementing view lists of CollegeBean, nested ClassBean.ChildrenBean
 * and CollegeVideoBean items, each through its own method.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.ClassBean
import com.garneto.fylm.bean.CollegeBean
import com.garneto.fylm.bean.CollegeVideoBean

import java.util.ArrayList

interface IHomeCollegeView : MvpView {
    fun onShowCollegeItemDatas(datas: ArrayList<CollegeBean>)
    fun getData(mData:ArrayList<ClassBean.ChildrenBean>)
    fun getVideoList(datas: ArrayList<CollegeVideoBean>)
}
