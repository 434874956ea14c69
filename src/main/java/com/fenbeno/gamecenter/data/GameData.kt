/*
 * Holds one flat game record of text fields plus an integer id and score; every constructor
 * argument is required, since none has a default.
 */
package com.fenbeno.gamecenter.data

data class GameData(
    val id: Int,
    val gameName: String,
    val gameDesc: String,
    val gameId: String,
    val wechatAppId: String,
    val paramsCps: String,
    val paramsOps: String,
    val type: String,
    val updateTime: String,
    val gameIcon: String,
    val videoHorizontal: String,
    val imgHorizontal: String,
    val imgVertical: String,
    val videoVertical: String,
    val score: Int
)
