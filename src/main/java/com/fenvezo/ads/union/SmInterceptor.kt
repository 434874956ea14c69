/*
 * Encrypts outgoing requests and decrypts successful responses as an OkHttp interceptor, using SM4
 * in ECB mode for the payload and SM2 signatures carried in a "sign" header. The call path runs
 * through intercept, then encryptRequest, then chain.proceed, then handleResponse, then
 * decryptResponse. Key material comes from a CryptoConfig chosen by whether the URL contains
 * "droicloud". The two configs are created lazily and cached in this interceptor's fields. A few
 * URL substrings bypass the SM path: "v1/screen/goods" goes through CipherHelper instead,
 * "weather/getWeatherForIp" passes through untouched, and "/v1/theme" only gets an X-Data-Raw
 * marker.
 */
package com.fenvezo.ads.union

import android.util.Base64
import com.tallalix.lite.encrypt.sm4.SM4Utils
import java.io.IOException
import java.net.URLDecoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

class SmInterceptor : Interceptor {

    /**
     * Both stay null until their getter is first called; after that the same instance is reused
     * for every request and response.
     */
    private var defaultConfig: CryptoConfig? = null
    private var droiCloudConfig: CryptoConfig? = null

    /**
     * Creates DefaultCryptoConfig on first use, so the non-null assertion below holds on every
     * path.
     */
    fun getDefaultConfig(): CryptoConfig {
        if (defaultConfig == null) {
            defaultConfig = DefaultCryptoConfig()
        }
        return defaultConfig!!
    }

    fun getDroiCloudConfig(): CryptoConfig {
        if (droiCloudConfig == null) {
            droiCloudConfig = DroiCloudCryptoConfig()
        }
        return droiCloudConfig!!
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = encryptRequest(chain.request())
        // The encrypted request is what goes to the network, and its URL is what later steers
        // response decryption.
        var response = chain.proceed(request)
        return handleResponse(response)
    }

    /**
     * Only responses that isSuccessful accepts (codes 200 to 299) are decrypted; error responses
     * are returned exactly as received.
     */
    fun handleResponse(response: Response): Response {
        var newResponse = response

        //接口返回成功
        if (response.isSuccessful) {
            if (response.request.url.toString().contains("droicloud")) {
                newResponse = decryptResponse(response, getDroiCloudConfig())
            } else {
                newResponse = decryptResponse(response, getDefaultConfig())
            }
        }
        return newResponse
    }


    /**
     * The checks run in order: the screen/goods path first, then the weather passthrough, then a
     * null config, then SM4 decryption. If the screen/goods branch throws IOException, it logs and
     * falls through to the later checks.
     */
    fun decryptResponse(response: Response, config: CryptoConfig?): Response {
        val requestUrl = response.request.url.toString()
        if (requestUrl.contains("v1/screen/goods")) {
            try {
                val cipherData = CipherHelper.getKey()
                // Reads the whole body as raw bytes and decrypts it with the CipherHelper key; the
                // plaintext is then decoded as UTF-8 and keeps the original content type.
                val dataBytes = CipherHelper.decrypt(cipherData, response.body!!.bytes())
                val dataResponse = dataBytes?.toString(StandardCharsets.UTF_8)
                return response.newBuilder().body(
                    dataResponse?.toResponseBody(response.body!!.contentType())
                ).build()
            } catch (e: IOException) {
                println("SMInterceptor decryptResponse Exception: $e")
            }
        }
        // 接口是 weather/getWeatherForIp 的特殊处理
        val url = response.request.url
        if (url.toString().contains("weather/getWeatherForIp")){
            println("SMInterceptor decryptResponse: responseData = ${response.body}")
            return response
        }
        if (config == null) {
            println("SMInterceptor decryptResponse config is null")
            return response
        }
        val sm4Utils: SM4Utils = config.sm4Utils
        val sm2Utils = config.sm2Utils
        val sm2Key = config.sm2Key
        var verify = false

        var responseData: String? = null
        try {
            val responseBody = response.body ?: return response
            val source = responseBody.source()
            // Buffers the full body so the clone below can read it without consuming the original
            // source.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            var charset: Charset = Charset.forName("UTF-8")
            val contentType = responseBody.contentType()
            if (contentType != null) {
                // Uses the charset named in the content type, falling back to UTF-8 when none is
                // given.
                charset = contentType.charset(charset) ?: StandardCharsets.UTF_8
            }
            val encryptResponseData: String = source.buffer.clone().readString(charset)
            val signResponse = response.header("sign")
            // The body text is expected to be Base64 of SM4-ECB ciphertext, so decoding comes
            // before decryption.
            responseData = sm4Utils.decryptData_ECB(Base64.decode(encryptResponseData, Base64.DEFAULT))
            // The signature is checked only when both decryption succeeded and a sign header
            // exists, and it is checked against the Base64 ciphertext rather than the plaintext.
            // On a failed check the new body becomes response.toString(), the response's
            // description text.
            if (responseData != null && signResponse != null) {
                verify = sm2Utils.verify(encryptResponseData, SignatureCodec.decode(signResponse), sm2Key)
                println("SMInterceptor 验签：$verify")
                if (!verify) {
                    responseData = response.toString()
                }
            }
            // A null decryption result falls back to the same response.toString() text.
            if (responseData == null) {
                responseData = response.toString()
            }
            println("SMInterceptor decryptResponse: responseData = $responseData")
            val body: ResponseBody =
                responseData.toResponseBody(contentType)

            return response.newBuilder().body(body).build()
        } catch (e: Exception) {
            println("SMInterceptor decryptResponse: error responseData: $responseData")
            return response
        }
    }


    /**
     * Returns either the request unchanged, a copy with adjusted headers, or a rebuilt request
     * with an encrypted query or body and a sign header.
     */
    fun encryptRequest(request: Request): Request {
        // 请求url
        val requestUrl = request.url
        if (requestUrl.toString().contains("v1/screen/goods") && request.method.equals("GET", ignoreCase = true)) {
            val query = request.url.query
            var dataStr: String? = null
            if (query != null) {
                val cipherData = CipherHelper.getKey()
                val dataBytes = CipherHelper.encrypt(cipherData, query.toByteArray(StandardCharsets.UTF_8))
                if (dataBytes != null) {
                    dataStr = String(dataBytes, Charsets.UTF_8)
                }
            }
            return request.newBuilder().url(Regex("\\?.*").replace("$requestUrl", "") + "?" + dataStr).build()
        }
        //特殊处理，weather/getWeatherForIp 接口不加密
        if (requestUrl.toString().contains("weather/getWeatherForIp")) {
            println("SMInterceptor encryptHttpRequest: url = $requestUrl")
            return request
        }
        //特殊处理，theme 接口不加密
        if (requestUrl.toString().contains("/v1/theme")){
            // No encryption happens here; any existing X-Data-Raw headers are replaced by one
            // header set to "real".
            return request.newBuilder()
                .removeHeader("X-Data-Raw")
                .addHeader("X-Data-Raw", "real")
                .build()
        }

        // The config is picked by the same "droicloud" test that handleResponse uses, so both
        // directions share keys.
        val config = if (request.url.toString().contains("droicloud")) {
            getDroiCloudConfig()
        } else {
            getDefaultConfig()
        }
        if (config == null) {
            println("SMInterceptor encryptRequest: config is null")
            return request
        }
        val sm4Utils: SM4Utils = config.sm4Utils
        val sm2Utils = config.sm2Utils
        val sm2PriKey = config.sm2PriKey
        // 请求方法
        val requestMethod = request.method
        // 请求数据（加密前）
        var requestData:String? = null
        println("SMInterceptor encryptRequest: url = $requestUrl")
        try {
            // GET and DELETE carry their data in the query, so the query is what gets encrypted
            // and signed.
            if (requestMethod.equals("GET", ignoreCase = true) || requestMethod.equals("DELETE", ignoreCase = true)) {
                // With no query there is nothing to encrypt, so only the X-Data-Raw header is
                // dropped.
                if (requestUrl.encodedQuery == null) {
                    return request.newBuilder().removeHeader("X-Data-Raw").build()
                }

                // requestURL
                val url = requestUrl.scheme + "://" + requestUrl.host + ":" + requestUrl.port + requestUrl.encodedPath
                // 加密参数
                val query = requestUrl.encodedQuery
                // Base64加密
                val encryptQuery = Base64.encodeToString(sm4Utils.encryptData_ECB(query!!), Base64.DEFAULT).trim()
                // 给url增加加密参数
                val targetUrl = url + "?" + encryptQuery
                // 签名
                val signData: ByteArray? = sm2Utils.sign(encryptQuery, sm2PriKey)
                // 添加到请求头
                val signRequest = request.newBuilder().addHeader("sign", SignatureCodec.encode(signData!!))
                val encryptRequest = signRequest.removeHeader("X-Data-Raw").tag(request.tag()).url(targetUrl).build()
                return encryptRequest
            } else {

                // For the other methods the body is encrypted; a null body skips this block and
                // reaches the final return.
                val body: RequestBody? = request.body
                var charset: Charset = Charset.forName("UTF-8")
                body?.let {
                    val mediaType: MediaType? = body.contentType()
                    if (mediaType != null) {
                        charset = mediaType.charset(charset) ?: StandardCharsets.UTF_8
                        // Multipart bodies are sent unencrypted and unsigned.
                        if (mediaType.type.equals("multipart")) {
                            return request
                        }
                    }

                    // 读取请求数据
                    val buffer = Buffer()
                    // writeTo serialises the body into memory so its text can be read.
                    body.writeTo(buffer)
                    // Form-style bodies are URL-decoded before encryption, so "a=%20" becomes "a=
                    // ". Paths containing user/note keep their raw text.
                    requestData = if (requestUrl.toString().contains("user/note")) {
                        // 特殊处理 user/note 接口，不需要进行URL解码
                        buffer.readString(charset).trim()
                    } else {
                        // URL解码
                        URLDecoder.decode(buffer.readString(charset).trim(), "utf-8")
                    }
                    // 加密数据
                    val encryptData = requestData?.let { sm4Utils.encryptData_ECB(it) }
                    // Base64加密
                    val encryDataString: String =
                        Base64.encodeToString(encryptData, Base64.DEFAULT).trim()
                    // 重新构建requestBody
                    val requestBody: RequestBody = encryDataString.toRequestBody("text/plain".toMediaTypeOrNull())
                    // 签名
                    val signData = sm2Utils.sign(encryDataString, sm2PriKey)
                    // 请求头增加签名信息
                    val signRequest = request.newBuilder().addHeader("sign", SignatureCodec.encode(signData!!))
                    // 重新构造请求
                    val dataMethod = signRequest.tag(request.tag()).removeHeader("Content-Type").removeHeader("Content-Length").removeHeader("X-Data-Raw")
                    // Only POST and PUT get the encrypted body. Any other method keeps its
                    // original body but still loses its Content-Type and Content-Length headers
                    // and gains the sign header.
                    when (requestMethod.uppercase(Locale.ROOT)) {
                        "POST" -> {
                            dataMethod.post(requestBody)
                        }

                        "PUT" -> {
                            dataMethod.put(requestBody)
                        }
                    }
                    val encryptRequest = dataMethod.build()
                    return encryptRequest
                }
            }
        } catch (e: Exception) {
            println("SMInterceptor encryptRequest: error requestData: $requestData")
            // Wrapping the error in IOException makes OkHttp report it to the caller as a failed
            // call.
            throw IOException("SMInterceptor encryptRequest failed", e)
        }

        // Reached only when a non-GET, non-DELETE request has no body.
        return request.newBuilder().removeHeader("X-Data-Raw").build()
    }


}
