package com.fenvezo.ads.union

import okhttp3.Interceptor
import okhttp3.Response

/**
* Opens the exchange for the call and proceeds with the connected chain
*/
object RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // This assumes the chain is a RealInterceptorChain. Any other chain type throws
        // ClassCastException.
        val realChain = chain as RealInterceptorChain
        return realChain.copy(
            exchange = realChain.call.buildRequest(realChain)
        ).proceed(realChain.request)
    }
}
