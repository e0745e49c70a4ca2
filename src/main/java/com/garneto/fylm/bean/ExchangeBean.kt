/*
 * Holds current and summed gold values with an optional record list; in each record only imageUrl
 * can be reassigned or hold null.
 */
package com.garneto.fylm.bean

import java.util.ArrayList

class ExchangeBean {
    val nowGold: String = ""
    val sumConversionGold: String = ""
    val list: ArrayList<DataBean>? = null

    class DataBean {
        var imageUrl: String? = null
        val title: String = ""
        val gold: String = ""
        val createTime: String = ""
        val source: String = ""
        val type: String = ""
    }
}
