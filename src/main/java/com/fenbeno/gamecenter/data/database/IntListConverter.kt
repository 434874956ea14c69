/*
 * Room type converter between a nullable List<Int> and a Gson JSON array string, keeping null as
 * null.
 */
package com.fenbeno.gamecenter.data.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class IntListConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromIntList(intList: List<Int>?): String? {
        return if (intList == null) null else gson.toJson(intList)
    }

    @TypeConverter
    fun toIntList(intListString: String?): List<Int>? {
        // Example: [1, 2, 3] is stored as the text [1,2,3] and read back as the same list.
        return if (intListString == null) null else {
            val type = object : TypeToken<List<Int>>() {}.type
            gson.fromJson(intListString, type)
        }
    }
}
