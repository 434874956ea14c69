/*
 * Encrypts outgoing requests and decrypts response bodies as an OkHttp interceptor. intercept
 * rewrites the request by method. A GET has its query string replaced by Codec.encrypt of that
 * query, and a POST has its body replaced by Codec.encrypt of the body text. Both gain a "sign"
 * header from Signer.sign over the encrypted text, and other methods pass through unchanged. After
 * chain.proceed, decryptResponse replaces the response body with Codec.decrypt of its text.
 */
package com.fenvezo.ads.union

import java.nio.charset.Charset

import kotlin.text.Charsets

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import okio.Buffer

class EncryptInterceptor : Interceptor {
    fun decryptResponse(originResponse: Response): Response {
        val responseBody = originResponse.body!!
        val source = responseBody.source()
        // Buffers the whole body, so the clone below can read it without consuming the source.
        source.request(Long.MAX_VALUE)
        val buffer = source.buffer
        var charset: Charset? = Charset.defaultCharset()
        val contentType = responseBody.contentType()
        if (contentType != null) {
            // Falls back to the default charset when the content type names none, so the value is
            // non-null at the readString call.
            charset = contentType.charset(charset)
        }
        var responseStr = buffer.clone().readString(charset!!)
        UnionVipClient.logDebug("NETWORK response decrypt before:$responseStr ")
        if (responseStr.trim().isNotEmpty()) {
            // A blank body is left as it is, and a null result from decrypt becomes an empty body.
            responseStr = Codec.decrypt(responseStr) ?: ""
        }
        UnionVipClient.logDebug("NETWORK response decrypt end:$responseStr ")
        val responseBody2 = responseStr.toResponseBody(contentType)
        // 重新构建response
        return originResponse.newBuilder().body(responseBody2).build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var encryptRequest: Request = request
        when (request.method) {
            "GET" -> {
                // GET类型请求加密
                val paramStr = request.url.query ?: ""
                UnionVipClient.logDebug("NETWORK encrypt request before: $paramStr")
                // An empty query leaves the request unchanged, with no "sign" header.
                if (paramStr.isNotEmpty()) {
                    val encryptEncodeData = Codec.encrypt(paramStr)
                    val encryptURL = request.url.toString().replace("\\?.*".toRegex(), "") + "?" + encryptEncodeData
                    encryptRequest = request.newBuilder()
                        .header("sign", Signer.sign(encryptEncodeData))
                        .url(encryptURL)
                        .build()
                }
            }

            "POST" -> {
                // POST 类型请求加密
                val originalRequestBody = request.body!!
                val requestBuffer = Buffer()
                originalRequestBody.writeTo(requestBuffer)
                // The body is decoded as UTF-8 and resent as text/plain, whatever its original
                // media type.
                var requestBodyData = requestBuffer.readString(Charsets.UTF_8)
                UnionVipClient.logDebug("NETWORK encrypt request before: $requestBodyData")
                requestBodyData = Codec.encrypt(requestBodyData)
                UnionVipClient.logDebug("NETWORK request encryptEncodeData: $requestBodyData")
                encryptRequest = request.newBuilder()
                    .header("sign", Signer.sign(requestBodyData))
                    .post(requestBodyData.toRequestBody("text/plain".toMediaType()))
                    .build()
            }

            else -> {
                UnionVipClient.logDebug("unhandled")
            }
        }

        var response = chain.proceed(encryptRequest)
        // response 解密
        try {
            // If decryption throws, the undecrypted response is returned.
            response = decryptResponse(response)
        } catch (e: Exception) {
        }
        return response
    }
}
