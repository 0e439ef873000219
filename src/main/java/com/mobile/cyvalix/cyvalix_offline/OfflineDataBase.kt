/*
 * Room database holding module records and offline action logs, handed out as one shared instance
 * per process. Callers take their DAOs from that instance, and the registered converters let Room
 * store enum and widget fields.
 */
package com.mobile.cyvalix.cyvalix_offline

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.mobile.cyvalix.cyvalix_offline.db.converters.EnumConverters
import com.mobile.cyvalix.cyvalix_offline.db.converters.OfflineWidgetConverters
import com.mobile.cyvalix.cyvalix_offline.db.dao.ModuleRecordDao
import com.mobile.cyvalix.cyvalix_offline.db.dao.OfflineActionLogDao
import com.mobile.cyvalix.cyvalix_offline.db.entities.ModuleRecord
import com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineActionLog

@Database(
    entities = [ModuleRecord::class, OfflineActionLog::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(value = [EnumConverters::class, OfflineWidgetConverters::class])
abstract class OfflineDataBase : RoomDatabase() {

    abstract fun moduleRecordDao(): ModuleRecordDao

    abstract fun actionLogDao(): OfflineActionLogDao

    companion object {
        @Volatile
        private var INSTANCE: OfflineDataBase? = null
        fun getInstance(context: Context): OfflineDataBase {
            // Double-checked locking: the volatile field lets the fast path skip the lock. The
            // second check inside the lock stops two threads that both saw null from building two
            // databases.
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    OfflineDataBase::class.java,
                    OfflineDbConstants.OFFLINE_DATABASE
                ).addTypeConverter(EnumConverters())
                    .addTypeConverter(OfflineWidgetConverters())
                    .fallbackToDestructiveMigration().build()
                INSTANCE = instance
                instance
            }
        }
    }
}
