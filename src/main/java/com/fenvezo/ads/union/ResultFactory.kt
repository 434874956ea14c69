/*
 * Builds a Result2.Failure holding the given throwable, typed as Any.
 */
package com.fenvezo.ads.union

abstract class ResultFactory {
    companion object {
        @JvmStatic
        fun failure(exception: Throwable): Any = Result2.Failure(exception)
    }

}
