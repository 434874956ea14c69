/*
 * Room type converter that stores a non-null List<GameItem> as a Gson JSON string and rebuilds the
 * list from that string.
 */
package com.fenbeno.gamecenter.data.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenbeno.gamecenter.data.model.GameItem

class GameListConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromGameList(gameList: List<GameItem>): String {
        return gson.toJson(gameList)
    }

    @TypeConverter
    fun toGameList(gameListString: String): List<GameItem> {
        // TypeToken carries the GameItem element type past erasure.
        val type = object : TypeToken<List<GameItem>>() {}.type
        return gson.fromJson(gameListString, type)
    }
}
