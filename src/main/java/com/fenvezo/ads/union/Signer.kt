/*
 * Hashes the UTF-8 bytes with SHA-256 and returns 64 lowercase hex characters.
 */
package com.fenvezo.ads.union

import java.security.MessageDigest

/**
 * 请求签名：加密后数据的 SHA-256
 */
object Signer {
    fun sign(data: String): String =
        MessageDigest.getInstance("SHA-256").digest(data.toByteArray()).joinToString("") { "%02x".format(it) }
}
