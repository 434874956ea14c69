package com.ixvirex.unionvipfusionclientlib.captcha

/**
 * 一次调用的结果：成功时带返回值，失败时带异常
 */
class CallResult(private val value: Any?, private val exception: Throwable?) {
    val isOk: Boolean get() = exception == null

    fun value(): Any? = value

    fun exception(): Throwable? = exception
}

suspend fun <T> result(block: suspend () -> T): CallResult =
    try {
        CallResult(block(), null)
    } catch (e: Exception) {
        CallResult(null, e)
    }
