/*
 * Holds one coupon record as mutable text fields; every field starts as an empty string, and only
 * the first three accept null.
 */
package com.garneto.fylm.bean

class CouponsBean {
    var id: String? = ""
    var memberId: String? = ""
    var linesPrice: String? = ""
    var leaderLevel: String = ""
    var expiryDate: String = ""
    var createDate: String = ""
    var whyGet: String = ""
    var couponsNum: String = ""
    var couponsName: String = ""
    var conponsPermissions: String = ""
}
