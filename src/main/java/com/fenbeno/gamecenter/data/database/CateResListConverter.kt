/*
 * Room type converter that stores a List<CateRes> as one Gson JSON string and reads it back,
 * passing null through unchanged in both directions.
 */
package com.fenbeno.gamecenter.data.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenbeno.gamecenter.data.model.CateRes

class CateResListConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromCateResList(cateResList: List<CateRes>?): String? {
        return if (cateResList == null) null else gson.toJson(cateResList)
    }

    @TypeConverter
    fun toCateResList(cateResListString: String?): List<CateRes>? {
        return if (cateResListString == null) null else {
            // The TypeToken keeps the element type, so Gson builds CateRes objects rather than
            // generic maps.
            val type = object : TypeToken<List<CateRes>>() {}.type
            gson.fromJson(cateResListString, type)
        }
    }
}
