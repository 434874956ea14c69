package com.fenvezo.ads.union

import java.io.IOException
import java.net.ProtocolException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http2.ConnectionShutdownException
import okio.buffer

/** This is the last interceptor in the chain. It makes a network call to the server. */
internal class CallServerInterceptor(
    private val forWebSocket: Boolean,
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val exchange = realChain.exchange()!!
        val request = realChain.currentRequest()
        val requestBody = request.body
        // Recorded before the headers are written, so the sent time includes the write.
        val sentRequestMillis = System.currentTimeMillis()

        var invokeStartEvent = true
        var responseBuilder: Response.Builder? = null
        var sendRequestException: IOException? = null
        try {
            exchange.writeRequestHeaders(request)
            if (HttpMethods.permitsRequestBody(request.method) && requestBody != null) {
                // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
                // Continue" response before transmitting the request body. If we don't get that, return
                // what we did get (such as a 4xx response) without ever transmitting the request body.
                if ("100-continue".equals(request.header("Expect"), ignoreCase = true)) {
                    // Headers are flushed first so the server can answer the expectation before
                    // any body bytes exist.
                    exchange.flushRequest()
                    responseBuilder = exchange.readResponseHeaders(true)
                    exchange.responseHeadersStart()
                    // The header-start event has already fired, which keeps it from firing a
                    // second time below.
                    invokeStartEvent = false
                }

                // Honor the request's Expect header. If it equals "100-continue", don't send the request
                // body until we've received a "100 Continue" response. If we got a final response instead,
                // the body isn't sent and a non-multiplexed connection takes no new exchanges.
                if (responseBuilder == null) {
                    if (requestBody.isDuplex()) {
                        // Prepare a duplex body so that the application can send a request body later.
                        exchange.flushRequest()
                        val bufferedRequestBody =
                            exchange
                                .createRequestBody(request, true)
                                .buffer()
                        requestBody.writeTo(bufferedRequestBody)
                    } else {
                        // Write the request body if the "Expect: 100-continue" expectation was met.
                        val bufferedRequestBody =
                            exchange
                                .createRequestBody(request, false)
                                .buffer()
                        requestBody.writeTo(bufferedRequestBody)
                        // Closing the body finishes it for non-duplex requests.
                        bufferedRequestBody.close()
                    }
                } else {
                    exchange.noRequestBody()
                    if (!exchange.connection().isMultiplexed()) {
                        exchange.noNewExchangesOnConnection()
                    }
                }
            } else {
                exchange.noRequestBody()
            }

            // A duplex body stays open, so the request is left unfinished.
            if (requestBody == null || !requestBody.isDuplex()) {
                exchange.finishRequest()
            }
        } catch (e: IOException) {
            // A shut-down connection is rethrown at once, without trying to read a response.
            if (e is ConnectionShutdownException) {
                throw e
            }
            // On an exchange failure, still try to read a response that may explain it.
            if (!exchange.hasFailure()) {
                throw e
            }
            sendRequestException = e
        }

        try {
            if (responseBuilder == null) {
                // Reached when no final response was read during the 100-continue wait.
                responseBuilder = exchange.readResponseHeaders(false)!!

                if (invokeStartEvent) {
                    exchange.responseHeadersStart()
                    invokeStartEvent = false
                }
            }

            var response =
                responseBuilder
                    .request(request)
                    .handshake(exchange.connection().handshake())
                    .sentRequestAtMillis(sentRequestMillis)
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .build()
            var code = response.code

            // Server sent a 100-continue even though we did not request one. Try again to read the
            // actual response status.
            if (code == 100) {
                // Only one extra read is made. A second 100 would be returned as the response.
                responseBuilder = exchange.readResponseHeaders(false)!!

                if (invokeStartEvent) {
                    exchange.responseHeadersStart()
                }

                response =
                    responseBuilder
                        .request(request)
                        .handshake(exchange.connection().handshake())
                        .sentRequestAtMillis(sentRequestMillis)
                        .receivedResponseAtMillis(System.currentTimeMillis())
                        .build()
                code = response.code
            }

            // Runs before the body is attached, on both the upgrade and the normal path.
            exchange.responseHeadersEnd(response)

            response =
                if (forWebSocket && code == 101) {
                    // Connection is upgrading, but we need to ensure interceptors see a non-null response body.
                    response
                        .newBuilder()
                        .body(EmptyResponses.EMPTY_RESPONSE)
                        .build()
                } else {
                    response
                        .newBuilder()
                        .body(exchange.openResponseBody(response))
                        .build()
                }

            // A "Connection: close" on either the request or the response stops the connection
            // from being reused.
            if ("close".equals(response.request.header("Connection"), ignoreCase = true) ||
                "close".equals(response.header("Connection"), ignoreCase = true)
            ) {
                exchange.noNewExchangesOnConnection()
            }

            // 204 and 205 must not carry a body. An unknown length (-1) or no body passes this
            // check.
            if ((code == 204 || code == 205) && (response.body?.contentLength() ?: -1L) > 0L) {
                throw ProtocolException(
                    "HTTP $code had non-zero Content-Length: ${response.body?.contentLength()}",
                )
            }
            return response
        } catch (e: IOException) {
            // The send failure is thrown as the main cause, with the read failure attached as
            // suppressed.
            if (sendRequestException != null) {
                sendRequestException.addSuppressed(e)
                throw sendRequestException
            }
            throw e
        }
    }
}
