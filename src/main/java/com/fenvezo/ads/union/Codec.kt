/*
 * Wraps CipherHelper with its shared key: encrypt returns trimmed cipher text, or "" when
 * CipherHelper returns null, while decrypt returns null then.
 */
package com.fenvezo.ads.union

/**
 * 与安全服务、会员服务器之间的数据编码（AES，见 CipherHelper）
 */
object Codec {
    fun encrypt(data: String): String =
        CipherHelper.encrypt(CipherHelper.key, data.toByteArray())?.let { String(it).trim() } ?: ""

    fun decrypt(data: String): String? =
        CipherHelper.decrypt(CipherHelper.key, data.toByteArray())?.let { String(it) }

    /**
     * Same result as encrypt.
     */
    fun encode(data: String): String = encrypt(data)
}
