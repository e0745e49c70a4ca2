/*
 * Holds six read-only text fields, each fixed at an empty string by its initializer.
 */
package com.garneto.fylm.bean

class FanCludBean {
    val fansAll: String = ""
    val fansMonth: String = ""
    val firstfans: String = ""
    val secondfans: String = ""
    val tearmMoney: String = ""
    val activity2Money: String = ""
}
