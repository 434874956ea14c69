/*
 * Room type converter that stores a nullable List<SonRes> as Gson JSON text and reads it back.
 */
package com.fenbeno.gamecenter.data.database

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import com.fenbeno.gamecenter.data.model.SonRes

class SonResListConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromSonResList(sonResList: List<SonRes>?): String? {
        // Null maps to null in both directions, so a missing list stays SQL NULL instead of
        // becoming "[]".
        return if (sonResList == null) null else gson.toJson(sonResList)
    }

    @TypeConverter
    fun toSonResList(sonResListString: String?): List<SonRes>? {
        return if (sonResListString == null) null else {
            // The TypeToken keeps the element type, so Gson builds SonRes objects rather than
            // generic maps.
            val type = object : TypeToken<List<SonRes>>() {}.type
            gson.fromJson(sonResListString, type)
        }
    }
}
