/*
 * Holds an activity's start and end times, an invite amount and a per-member entry list; every
 * value is read-only, and the list is declared null.
 */
package com.garneto.fylm.bean

import java.util.ArrayList

class EventsTwoBean {

    val activityStartTime: String = ""
    val activityEndTime: String = ""
    val inviteMoney: String = ""
    val list: ArrayList<DataBean>? = null

    /**
     * One member's entry; validMoneyFirst and validMoneySecond default to null rather than empty,
     * so readers must check them before use.
     */
    class DataBean {

        val activityMoney: String = ""
        val activityId: String = ""
        val isPay: String = ""
        val createBy: String = ""
        val updateBy: String = ""
        val updateTime: String = ""
        val userName: String = ""
        val memberId: String = ""
        val headPic: String = ""
        val superiorMemberId: String = ""
        val createTime: String = ""
        val validMoneyFirst: String? = null
        val validMoneySecond: String? = null

    }
}
