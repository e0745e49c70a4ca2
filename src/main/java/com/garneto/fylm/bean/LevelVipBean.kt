/*
 * Holds mutable level and payment fields mixing numbers and text; price starts null while
 * teamExNum, leaderLevel and residueScore start at zero.
 */
package com.garneto.fylm.bean

class LevelVipBean {
    var price: Int? = null
    var actualPayment: String? = null
    var expiryDate: String? = null
    var userName: String? = ""
    var headPic: String = ""
    var teamExNum: Int = 0
    var leaderLevel: Int = 0
    var residueScore: Long = 0
    var preferentialPrice: String? = "0"
    var assistancePrice: String? = "0"
    var tiaoJian: Int? = 0
}
