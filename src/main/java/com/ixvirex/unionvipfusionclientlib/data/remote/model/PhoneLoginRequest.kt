/*
 * Holds phone, code and packageName; device_id and loginType have fixed defaults, and client_time
 * defaults to the construction time in epoch milliseconds.
 */
package com.ixvirex.unionvipfusionclientlib.data.remote.model

data class PhoneLoginRequest(
    val phone: String,
    val code: String,
    val device_id: String = "XXXXXX",
    val packageName: String,
    val loginType: Int = 1,
    val client_time: Long = System.currentTimeMillis()
)
