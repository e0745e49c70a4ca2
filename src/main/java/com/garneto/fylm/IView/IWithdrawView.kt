/*
 * Five callbacks deliver a UserInfoBean, a BaseResult, a WithdrawalRecordBean, an
 * IncomeDetailBean.DataBean list and an UpdateBean.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.IncomeDetailBean
import com.garneto.fylm.bean.UpdateBean
import com.garneto.fylm.bean.UserInfoBean
import com.garneto.fylm.bean.WithdrawalRecordBean

import java.util.ArrayList

interface IWithdrawView : MvpView {
    fun showUserInfo(userinfo: UserInfoBean)
    /**
     * The BaseResult itself is non-null, but both of its type arguments allow null.
     */
    fun getData(mData:BaseResult<String?, String?>)
    fun getTiXianMingXi(mData:WithdrawalRecordBean)
    fun getMingXiList(mList: ArrayList<IncomeDetailBean.DataBean>)
    fun getUpdate(updateBean: UpdateBean)
}
