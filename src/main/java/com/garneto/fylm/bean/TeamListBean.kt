/*
 * One team member row; only createTime starts null and has a private setter.
 */
package com.garneto.fylm.bean

class TeamListBean {
    val userName: String? = ""
    val mobile: String? = ""
    val headPic: String? = ""
    val teamExNum: String? = ""
    val childrenTeamCount: String? = ""
    val totalAmount: String? = ""
    var createTime: String? = null
        private set
}
