package com.garneto.fylm.md

import android.util.Log
import com.garneto.fylm.utils.SPUtils
import org.apache.commons.codec.binary.Base64
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Collections
import java.util.Locale

class MD5Utils {
    fun sign(params: MutableMap<String, String?>, key: String?, mData: String): String? {
        val biu = SPUtils.getInstance().getString("bug")
        val bi = biu.substring(0, 76)
        //进行base64解码
        val mEDHO = Base64.decodeBase64(mData.toByteArray())
        params["YSYJWMD"] = String(mEDHO)
        Log.e("兑换金币加密", String(mEDHO))
        val arrayList01 = ArrayList(params.keys)
        Collections.sort(arrayList01)
        val sb = StringBuilder()
        for (k in arrayList01) {
            val value = params[k]
            if (value != null && value.trim { it <= ' ' } != "") {
                sb.append(k).append("=").append(value.trim { it <= ' ' }).append("&")
            }
        }
        val sos = biu.substring(78, 99)
        sb.append("key=").append(sos)
        try {
            val md5: MessageDigest = MessageDigest.getInstance("MD5")
            val digest = md5.digest(sb.toString().toByteArray(charset = Charset.forName("UTF-8")))
            val s = bytesToHexString(digest).uppercase(Locale.getDefault())
            return "${s}__$sb"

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
