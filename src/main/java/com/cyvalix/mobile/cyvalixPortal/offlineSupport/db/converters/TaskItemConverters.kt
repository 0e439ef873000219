/*
 * Converts task-related fields to and from Gson JSON text so Room can keep each in a single
 * column: lists of TaskItem and TaskItemDetails, and single ReadingField, Resource and Status
 * objects. Every reader replaces a null Gson result with an empty list or a default-constructed
 * object, so these reads never return null.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.converters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.cyvalix.mobile.cyvalixCore.model.ReadingField
import com.cyvalix.mobile.cyvalixCore.model.Resource
import com.cyvalix.mobile.cyvalixCore.model.Status
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItemDetails
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@ProvidedTypeConverter
class TaskItemConverters {

    @TypeConverter
    fun toTaskItemJson(meaning: List<TaskItem>): String? {
        // A nested TaskItem list is written whole as one JSON array inside a single column.
        return Gson().toJson(
            meaning,
            object : TypeToken<ArrayList<TaskItem?>?>() {}.type
        ) ?: "[]"
    }

    @TypeConverter
    fun fromTaskItemJson(json: String): List<TaskItem> {
        return Gson().fromJson(
            json,
            object : TypeToken<ArrayList<TaskItem?>?>() {}.type
        ) ?: emptyList()
    }

    @TypeConverter
    fun toTaskReadingFieldJson(meaning: ReadingField?): String? {
        // A null ReadingField is written as the JSON text null, which fromTaskReadingFieldJson
        // reads back as ReadingField(), so a stored null comes back as a default object.
        return Gson().toJson(
            meaning,
            object : TypeToken<ReadingField>() {}.type
        ) ?: "[]"
    }

    @TypeConverter
    fun fromTaskReadingFieldJson(json: String): ReadingField {
        return Gson().fromJson(
            json,
            object : TypeToken<ReadingField?>() {}.type
        ) ?: ReadingField()
    }

    @TypeConverter
    fun toTaskResourceJson(meaning: Resource?): String? {
        return Gson().toJson(
            meaning,
            object : TypeToken<Resource>() {}.type
        ) ?: "[]"
    }

    @TypeConverter
    fun fromTaskResourceJson(json: String): Resource {
        // Same null handling as ReadingField: empty text or the JSON null decodes to Resource().
        return Gson().fromJson(
            json,
            object : TypeToken<Resource?>() {}.type
        ) ?: Resource()
    }

    @TypeConverter
    fun toTaskStatusJson(meaning: Status?): String? {
        return Gson().toJson(
            meaning,
            object : TypeToken<Status>() {}.type
        ) ?: "[]"
    }

    @TypeConverter
    fun fromTaskStatusJson(json: String): Status {
        // Likewise, empty text or the JSON null decodes to a default Status().
        return Gson().fromJson(
            json,
            object : TypeToken<Status?>() {}.type
        ) ?: Status()
    }

    @TypeConverter
    fun toTaskItemDetailsJson(meaning: List<TaskItemDetails>): String? {
        return Gson().toJson(
            meaning,
            object : TypeToken<ArrayList<TaskItemDetails?>?>() {}.type
        ) ?: "[]"
    }

    @TypeConverter
    fun fromTaskItemDetailsJson(json: String): List<TaskItemDetails> {
        // Decodes as a list of TaskItemDetails; empty text or the JSON null gives an empty list.
        return Gson().fromJson(
            json,
            object : TypeToken<ArrayList<TaskItemDetails>?>() {}.type
        ) ?: emptyList()
    }
}
