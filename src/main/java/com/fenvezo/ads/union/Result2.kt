package com.fenvezo.ads.union

/**
 * A failed result as ResultFactory.failure makes it.
 */
class Result2 {
    /**
     * JvmField exposes exception to Java as a plain field, with no getter.
     */
    class Failure(@JvmField val exception: Throwable)
}
