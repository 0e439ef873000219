/*
 * Lets Room store long and string lists in one text column as JSON arrays, encoded and decoded
 * with Gson.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.converters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@ProvidedTypeConverter
class PrimitiveConverters {

    @TypeConverter
    fun fromLongListJson(value: String): List<Long> {
        // The TypeToken keeps the element type, so "[1,2]" decodes to Longs 1 and 2, not Gson's
        // default Doubles.
        return Gson().fromJson(value, object : TypeToken<List<Long>>() {}.type)
    }

    @TypeConverter
    fun toLongListJson(data: List<Long>): String {
        return Gson().toJson(data)
    }

    @TypeConverter
    fun fromStringListJson(value: String): List<String> {
        return Gson().fromJson(value, object : TypeToken<List<String>>() {}.type)
    }

    @TypeConverter
    fun toStringListJson(data: List<String>): String {
        return Gson().toJson(data)
    }
}
