/*
 * Holds one member's read-only rank data and an optional list of ranked entries; each entry
 * repeats those same fields and adds a user name.
 */
package com.garneto.fylm.bean

import java.util.ArrayList

class LeaderboardsBean {
    val inviteCount: String = ""
    val memberId: String = ""
    val headPic: String = ""
    val ranking: String = ""
    val registerNo: String = ""
    val money: String = ""
    val rankingList: ArrayList<LeaderBean>? = null

    class LeaderBean {
        val inviteCount: String = ""
        val memberId: String = ""
        val ranking: String = ""
        val headPic: String = ""
        val registerNo: String = ""
        val money: String = ""
        val userName: String = ""
    }
}
