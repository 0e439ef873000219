package com.mobile.cyvalix.cyvalix_offline.db.converters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants

/**
 * Stores the status enums by their fixed numeric id, so renaming or reordering an entry keeps the
 * stored rows readable. An id that no entry carries throws NoSuchElementException.
 */
@ProvidedTypeConverter
class EnumConverters {
    @TypeConverter
    fun fromActionStatus(status: OfflineDbConstants.ActionStatus): Int = status.id

    @TypeConverter
    fun toActionStatus(id: Int): OfflineDbConstants.ActionStatus =
        OfflineDbConstants.ActionStatus.values().first { it.id == id }

    @TypeConverter
    fun fromActionSyncPattern(pattern: OfflineDbConstants.ActionSyncPattern): Int = pattern.id

    @TypeConverter
    fun toActionSyncPattern(id: Int): OfflineDbConstants.ActionSyncPattern =
        OfflineDbConstants.ActionSyncPattern.values().first { it.id == id }
}
