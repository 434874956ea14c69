/*
 * Defines the row stored in the user table: nullable text identifiers plus three non-null Int
 * columns, keyed by uniqueID, which defaults to 1.
 */
package com.fenbeno.gamecenter.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user")
data class UserEntity(
    val accountID: String?,
    val aliOpenID: String?,
    val displayName: String?,
    val displayNameFlag: Int,
    val email: String?,
    val headPictureUrl: String?,
    val hwOpenID: String?,
    val id: Int,
    val openID: String?,
    val orderCnt: Int,
    val phnOpenID: String?,
    val wxOpenID: String?,
    @PrimaryKey
    val uniqueID: Int = 1
)
