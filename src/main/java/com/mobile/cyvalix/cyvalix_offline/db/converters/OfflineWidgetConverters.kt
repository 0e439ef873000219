/*
 * Lets Room store a module record's widget map as JSON text and read it back, using Gson.
 */
package com.mobile.cyvalix.cyvalix_offline.db.converters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineWidgets

/**
 * Room needs an instance of this class handed to its database builder.
 */
@ProvidedTypeConverter
class OfflineWidgetConverters {
    @TypeConverter
    fun toOfflineWidgetJson(meaning: LinkedHashMap<String, OfflineWidgets>): String {
        return Gson().toJson(meaning, object : TypeToken<LinkedHashMap<String, OfflineWidgets>>() {}.type) ?: "[]"
    }

    @TypeConverter
    fun fromOfflineWidgetJson(json: String): LinkedHashMap<String, OfflineWidgets> {
        // The TypeToken keeps the generic type so values decode as OfflineWidgets, and a null
        // result becomes an empty map.
        return Gson().fromJson(json, object : TypeToken<LinkedHashMap<String, OfflineWidgets>>() {}.type)
            ?: LinkedHashMap()
    }
}
