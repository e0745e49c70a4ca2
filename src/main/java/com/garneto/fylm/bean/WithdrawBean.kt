/*
 * Withdraw option: the constructor's title and price go into mutable fields and into read-only
 * title and price. isChildrensShow starts false.
 */
package com.garneto.fylm.bean

class WithdrawBean(mtitle: String, mPrice: Double) {
    var mtitle: String
    var mPrice: Double
    val price: Double?
    val title: String?

    var isChildrensShow: Boolean
    fun setIsShow(isShow: Boolean) {
        isChildrensShow = isShow
    }

    init {
        this.mtitle = mtitle
        this.mPrice = mPrice
        isChildrensShow = false
        title = mtitle
        price = mPrice
    }
}
