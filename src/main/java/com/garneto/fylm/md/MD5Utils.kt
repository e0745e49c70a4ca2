/*
 * Signs a parameter map with MD5. The entries plus a decoded token are sorted by key, joined as
 * key=value pairs, closed with a stored key and hashed, and the uppercase hex digest is returned
 * together with the hashed string.
 */
package com.garneto.fylm.md

import android.util.Log
import com.garneto.fylm.utils.SPUtils
import org.apache.commons.codec.binary.Base64
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Collections
import java.util.Locale

class MD5Utils {
    fun sign(params: MutableMap<String, String?>, key: String?, token: String): String? {
        // The stored string must hold at least 99 characters, because the substrings taken from it
        // throw otherwise.
        val bug = SPUtils.getInstance().getString("bug")
        val bi = bug.substring(0, 76)
        //进行base64解码
        val decoded = Base64.decodeBase64(token.toByteArray())
        params["YSYJWMD"] = String(decoded)
        Log.e("兑换金币加密", String(decoded))
        val keys = ArrayList(params.keys)
        Collections.sort(keys)
        val sb = StringBuilder()
        for (k in keys) {
            val value = params[k]
            // Null values and values that are blank after trimming are skipped; for example, a="
            // 1" and b="" give "a=1&".
            if (value != null && value.trim { it <= ' ' } != "") {
                sb.append(k).append("=").append(value.trim { it <= ' ' }).append("&")
            }
        }
        val signKey = bug.substring(78, 99)
        sb.append("key=").append(signKey)
        try {
            val md5: MessageDigest = MessageDigest.getInstance("MD5")
            val digest = md5.digest(sb.toString().toByteArray(charset = Charset.forName("UTF-8")))
            val hex = bytesToHexString(digest).uppercase(Locale.getDefault())
            return "${hex}__$sb"

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null

    }

    /*
         * 返回十六进制字符串
         */

    private fun bytesToHexString(src: ByteArray): String {
        val stringBuilder = StringBuilder("")
        for (b in src) {
            // Masking removes the sign, so byte -1 becomes 255 and prints as ff; single digits get
            // a leading zero.
            val v = b.toInt() and 0xFF
            val hv = Integer.toHexString(v)
            if (hv.length == 1) {
                stringBuilder.append("0")
            }
            stringBuilder.append(hv)
        }
        return stringBuilder.toString()
    }
}
