/*
 * Holds app details; only name, URL and logo may be null.
 */
package com.garneto.fylm.bean

class InfoBean {
    var appName: String? = null
    var appUrl: String? = null
    var appLogo: String? = null
    var videoUrl: String = ""
    var updateTime: String = ""
}
