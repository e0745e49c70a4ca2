/*
 * Holds one day's figures for a member, with activity, ad and sum money all kept as strings.
 */
package com.garneto.fylm.bean

class CheckBean {
    val day: String = ""
    val memberName: String = ""
    val activityMoney: String = ""
    val adMoney: String = ""
    val sumMoney: String = ""
}
