package com.tallalix.lite.encrypt

import android.util.Base64

/**
 * Base64 工具类
 */
object Base64Utils {

    /**
     * Base64 编码
     * @param data 待编码的数据
     * @return 编码后的字符串
     */
    fun encode(data: ByteArray): String {
        // DEFAULT wraps output with line breaks (every 76 characters) and pads with '=', so the
        // result is unfit for URLs or single-line headers; use encodeUrlSafe for those.
        return Base64.encodeToString(data, Base64.DEFAULT)
    }

    /**
     * Base64 解码
     * @param encodedData 已编码的字符串
     * @return 解码后的字节数组
     */
    fun decode(encodedData: String): ByteArray {
        return Base64.decode(encodedData, Base64.DEFAULT)
    }

    /**
     * URL 安全的 Base64 编码（使用 URL_SAFE 和 NO_WRAP 标志）
     * 该编码方案在URL路径和查询参数中使用是安全的，不会在结果中插入换行符
     * @param data 待编码的数据
     * @return 编码后的字符串
     */
    fun encodeUrlSafe(data: ByteArray): String {
        return Base64.encodeToString(data, Base64.URL_SAFE or Base64.NO_WRAP)
    }

    /**
     * URL 安全的 Base64 解码（使用 URL_SAFE 和 NO_WRAP 标志）
     * @param encodedData 已编码的字符串
     * @return 解码后的字节数组
     */
    fun decodeUrlSafe(encodedData: String): ByteArray {
        // Alphabet must match the encoder: strings made by encode() with '+' or '/' fail here with
        // IllegalArgumentException, and decode() likewise rejects '-' and '_'.
        return Base64.decode(encodedData, Base64.URL_SAFE or Base64.NO_WRAP)
    }

    /**
     * URL 安全且带有NO_PADDING标志的Base64编码
     * 该编码方案会移除末尾的填充字符 '='
     * @param data 待编码的数据
     * @return 编码后的字符串
     */
    fun encodeUrlSafeNoPadding(data: ByteArray): String {
        return Base64.encodeToString(data, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    /**
     * URL 安全且带有NO_PADDING标志的Base64解码
     * @param encodedData 已编码的字符串（可以是无填充的）
     * @return 解码后的字节数组
     */
    fun decodeUrlSafeNoPadding(encodedData: String): ByteArray {
        // The decoder accepts input with or without trailing '=', so this also reads output from
        // encodeUrlSafe.
        return Base64.decode(encodedData, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }
}
