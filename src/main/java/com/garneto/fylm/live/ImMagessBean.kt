/*
 * Holds app credentials and an optional auth block. Every field starts as an empty string or null.
 */
package com.garneto.fylm.live

class ImMagessBean {
    val appId: String = ""
    val appSign: String = ""
    val appToken: String = ""

    val auth: DataBean? = null

    class DataBean {
        val nonce: String = ""
        val role: String = ""
        val timestamp: Long? = null
        val userId: String = ""

    }
}
