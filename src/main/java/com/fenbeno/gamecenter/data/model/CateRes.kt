/*
 * Gson-mapped category record; every field is nullable, so a missing JSON key leaves it null.
 */
package com.fenbeno.gamecenter.data.model

import com.google.gson.annotations.SerializedName

data class CateRes(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("icon")
    val icon: String? = null,
)
