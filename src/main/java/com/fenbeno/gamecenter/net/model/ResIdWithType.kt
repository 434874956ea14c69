/*
 * Pairs a resource id string with an integer type code; both are required.
 */
package com.fenbeno.gamecenter.net.model

data class ResIdWithType(
    val resId: String,
    val type: Int,
)
