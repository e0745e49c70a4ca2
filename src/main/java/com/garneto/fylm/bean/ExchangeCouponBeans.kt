/*
 * Holds one coupon option as five mutable, nullable text fields defaulting to empty.
 */
package com.garneto.fylm.bean

class ExchangeCouponBeans {
    var id: String? = ""
    var couponsCondition: String? = ""
    var couponsNum: String? = ""
    var asMoney: String? = ""
    var couponsName: String? = ""
}
