/*
 * Sends an update check for a package and version, then parses the reply into UpdateQueryResp.
 * Through Secure, the query string is SM4-encrypted and Base64-encoded, then signed with SM2 using
 * Secure.sm2PK. It is sent as a GET with the signature in a sign header. The reply body is
 * decrypted the same way and read as JSON. URL, URL_TEST and isDebuggable are mutable shared
 * settings that each call reads.
 */
package com.tallalix.lite.ui.data

import android.util.Base64
import android.util.Log

import com.tallalix.lite.encrypt.EncodeUtil
import com.tallalix.lite.encrypt.sm2.SM2Util

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import kotlin.io.readText

import org.json.JSONException
import org.json.JSONObject

object UpdateQuery {
    const val TAG = "UpdateQuery"
    /**
     * A JVM system property can replace either URL; otherwise the default literal is used.
     */
    var URL = System.getProperty("tallalix.privacy.url", "https://api.example/privacy/check")
    val sm2 = SM2Util()
    val key_data = "data"
    var isDebuggable = false
    var URL_TEST = System.getProperty("tallalix.privacy.testUrl", "http://203.0.113.10:9110/privacy/check")


    @Throws(IOException::class, JSONException::class)
     fun query(req: UpdateQueryReq, isTest: Boolean): UpdateQueryResp {
        return query(req, if (isTest) URL_TEST else URL)
    }

    @Throws(IOException::class, JSONException::class)
    fun query(req: UpdateQueryReq, baseUrl: String = URL): UpdateQueryResp {
        val params = Secure.encryptToBase64(req.toParams())
        // The Base64 text goes after '?' without percent-encoding.
        val url = "$baseUrl?${params}"
        val sign = EncodeUtil.byteToHex(sm2.sign(params, Secure.sm2PK))
        if (isDebuggable) {
            Log.d(TAG,"params:"+req.toParams())
            Log.d(TAG,"sign:"+sign)
            Log.d(TAG,"url:"+url)
        }
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        conn.connectTimeout = 8000
        conn.readTimeout = 8000
        conn.setRequestProperty("sign", sign)
        // Throws IOException if the connection or read fails.
        val text = conn.inputStream.bufferedReader().readText()
        if (isDebuggable) {
            Log.d(TAG,"resp origin:"+text)

        }
        val resp = Secure.decryptFromBase64(text)
        if (isDebuggable) {
            Log.d(TAG,"resp :"+resp)
        }

        val obj = JSONObject(resp)
        val code = obj.getInt("code")
        val msg = obj.getString("message")
        // If the reply has no data object, content and ver fall back to empty strings: a reply of
        // {"code":1,"message":"x"} gives UpdateQueryResContent("", "").
        val data = if (obj.has(key_data)) {
            val data = obj.getJSONObject(key_data)
            val content = data.getString("content")
            val ver = data.getString("ver")
            UpdateQueryResContent(content, ver)
        } else {
            UpdateQueryResContent("", "")
        }
        return UpdateQueryResp(code, msg, data)
    }


}
