/*
 * Immutable reply holder. E appears in no member, so it only tells reply types apart at compile
 * time. @JvmField suppresses Kotlin's getters, so the explicit ones don't clash.
 */
package com.garneto.fylm.bean

/**
 * The envelope of every backend reply: code (200 is success, 401 an expired login), msg, and data of type T.
 * T and E are covariant so a BaseResult<String, String> passes where BaseResult<String?, String?> is wanted.
 * The fields are public for Java (InvitesActivity reads saleRank.data) and Java also calls the getters.
 */
class BaseResult<out T, out E>(
    @JvmField val code: Int,
    @JvmField val msg: String,
    @JvmField val data: T
) {
    fun getCode(): Int = code

    fun getMsg(): String = msg

    fun getData(): T = data
}
