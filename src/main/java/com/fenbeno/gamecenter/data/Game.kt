/*
 * Immutable value describing one game; fields after category have defaults.
 */
package com.fenbeno.gamecenter.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable implementation from the constructor properties.
 */
@Parcelize
data class Game(
    val id: String,
    val name: String,
    val iconResId: Int,
    val category: String,
    val rating: Float = 0f,
    val downloads: String = "",
    val description: String = "",
    val isHot: Boolean = false,
    val isNew: Boolean = false
) : Parcelable
