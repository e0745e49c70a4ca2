/*
 * Holds mutable, nullable income totals and an optional row list.
 */
package com.garneto.fylm.bean

import java.util.ArrayList

class IncomeDetailBean {
    var totalAmount: String? = ""
    var teamEarnings: String? = ""
    var totalMoney: String? = ""
    var rows: ArrayList<DataBean>? = null

    /**
     * Rows can be built directly from a name, amount and time, which seed the matching fields;
     * orderPoolId and type start empty.
     */
    class DataBean(earningsName: String, money: String, createTime: String) {
        var orderPoolId: String? = ""
        var earningsName: String? = earningsName
        var money: String? = money
        var createTime: String? = createTime
        var type: String? = ""
    }
}
