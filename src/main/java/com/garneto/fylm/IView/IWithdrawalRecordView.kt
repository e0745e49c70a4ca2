/*
 * One callback that delivers a single non-null WithdrawalRecordBean to the implementing view.
 */
package com.garneto.fylm.IView

import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.WithdrawalRecordBean

interface  IWithdrawalRecordView:MvpView{
    fun getData(mData:WithdrawalRecordBean)
}
