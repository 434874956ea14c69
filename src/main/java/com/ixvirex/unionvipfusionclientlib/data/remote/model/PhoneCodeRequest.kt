/*
 * Pairs a phone with a validate string; client_time defaults to the construction time in epoch
 * milliseconds.
 */
package com.ixvirex.unionvipfusionclientlib.data.remote.model

data class PhoneCodeRequest(
    val phone: String,
    val validate: String,
    val client_time: Long = System.currentTimeMillis()
)
