/*
 * Holds the token string, which is mutable and empty by default.
 */
package com.garneto.fylm.bean

class WechatLoginBean {
    var token: String = ""
}
