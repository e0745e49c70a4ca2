/*
 * Holds read-only totals as text and an optional banner list; each banner entry carries an image
 * URL, type, link, id and reason.
 */
package com.garneto.fylm.bean

import java.util.ArrayList

class HomeBnnerBean {
    val sumMoney: String = ""
    val moneyYesterday: String = ""
    val inviteNumber: String = ""
    val bannerList: ArrayList<DataBean>? = null

    class DataBean {
        val imageUrl: String = ""
        val type: String = ""
        val link: String = ""
        val bannerId: String = ""
        val reason: String = ""

    }
}
