/*
 * Mutable set of payment request strings, each empty by default.
 */
package com.garneto.fylm.bean

class WxPayBean {
    var appid: String = ""
    var partnerid: String = ""
    var prepayid: String = ""
    var noncestr: String = ""
    var timestamp: String = ""
    var sign: String = ""
}
