/*
 * Three Gson decoders for VIP data; MealExpireDecryptor first decrypts with Codec and returns null
 * when that gives null. Each call builds a new Gson.
 */
package com.fenvezo.ads.union

import com.google.gson.Gson
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import com.ixvirex.unionvipfusionclientlib.data.MealExpire
import com.ixvirex.unionvipfusionclientlib.data.MealExpireResponse

object LoginInfoParser {
    fun parse(json: String): LoginInfo = Gson().fromJson(json, LoginInfo::class.java)
}

object MealExpireParser {
    fun parse(json: String): MealExpire = Gson().fromJson(json, MealExpire::class.java)
}

object MealExpireDecryptor {
    fun decrypt(data: String): MealExpireResponse? =
        Codec.decrypt(data)?.let { Gson().fromJson(it, MealExpireResponse::class.java) }
}
