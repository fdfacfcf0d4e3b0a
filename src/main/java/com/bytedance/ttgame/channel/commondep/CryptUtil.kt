/*
 * Reaches an SDK encryption class by reflection at call time, so this module compiles without it.
 * Every helper catches any Throwable, prints it and returns a fallback (false or an empty string)
 * instead of failing. resolveData uses isCrypt to decide whether the "data" entry is an encrypted
 * string to decrypt and parse with Gson, or is already a map.
 */
package com.bytedance.ttgame.channel.commondep

import com.google.gson.Gson
import org.json.JSONObject

const val SDK_CRYPT_CLASS_NAME = "com.bytedance.ttgame.channel.utils.pay.CryptUtils"

/**
 * 是否开启加密
 */
fun isCrypt():Boolean {
    try {
        val cryptUtilsCls = Class.forName(SDK_CRYPT_CLASS_NAME)

        // Static call with a null receiver. A missing class or method, or a non-Boolean result,
        // lands in the catch and reports encryption as off.
        return cryptUtilsCls.getDeclaredMethod("isEncrypt").invoke(null) as Boolean
    } catch (th:Throwable) {
        th.printStackTrace()
        return false
    }
}

/**
 * 加密map，成功返回加密之后的数据，失败返回空
 */
fun encrypt(map:Map<String, String>):String {
    try {
        val cryptUtilsCls = Class.forName(SDK_CRYPT_CLASS_NAME)
        return cryptUtilsCls
            .getDeclaredMethod(
                "encodeAndEncryptParameters",
                Map::class.java
            ).invoke(null, map) as String
    } catch (th:Throwable) {
        th.printStackTrace()
        return ""
    }
}

/**
 * 加密json，成功返回加密之后的数据，失败返回空
 */
fun encrypt(params: JSONObject): String {
    try {
        val cryptUtilsCls = Class.forName(SDK_CRYPT_CLASS_NAME)
        return cryptUtilsCls
            .getDeclaredMethod(
                "encodeAndEncryptParameters",
                JSONObject::class.java
            ).invoke(null, params) as String
    } catch (th:Throwable) {
        th.printStackTrace()
        return ""
    }
}

/**
 * 解密, 解密失败返回空字符串
 */
fun decrypt(encryptMessage:String):String {
    try {
        val cryptUtilsCls = Class.forName(SDK_CRYPT_CLASS_NAME)
        val bs = cryptUtilsCls
            .getDeclaredMethod(
                "decodeAndDecrypt",
                String::class.java
            ).invoke(null, encryptMessage) as ByteArray

        return bs.toString(Charsets.UTF_8)
    } catch (th:Throwable) {
        th.printStackTrace()
        return ""
    }
}

fun resolveData(content:Map<*, *>):Map<String, Any> {
    try {
        if (isCrypt()) {
            val encryptKey = "data"
            // Throws if "data" is missing or is not a String. Control then falls through to the
            // plain-map read after the catch.
            val message = content[encryptKey] as String
            val decryptedMsg = decrypt(message)
            return Gson().fromJson(decryptedMsg, Map::class.java) as Map<String, Any>
        }
        return content["data"] as Map<String, Any>
    } catch (th:Throwable) {
        th.printStackTrace()
    }
    // Runs after any failure above. This cast is outside the try, so if "data" is not a map it
    // throws to the caller.
    return  content["data"] as Map<String, Any>
}
