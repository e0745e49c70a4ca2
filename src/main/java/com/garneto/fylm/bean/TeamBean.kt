/*
 * Team totals kept as nullable strings that default to "0".
 */
package com.garneto.fylm.bean

class TeamBean {
    val teamNum: String? = "0"
    val teamExNum: String? = "0"
    val teamYgAmount: String? = "0" //队伍业绩
}
