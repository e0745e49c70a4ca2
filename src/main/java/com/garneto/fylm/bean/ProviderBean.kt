package com.garneto.fylm.bean

class ProviderBean {
    /**
     * "userName": "string",
     * "createTime": "string",
     * "userGold": "0.07",
     * "packageName": "（已领取）"
     */
    val createTime: String? = ""
    val userName: String? = ""
    val packageName: String? = ""
    /**
     * userGold is text, for example "0.07"; parse it before doing arithmetic.
     */
    val userGold: String? = ""
}
