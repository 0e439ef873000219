/*
 * Defines the Room database for offline support with five entity tables, a DAO accessor per table,
 * and Gson-based converters for non-primitive fields. Callers share one instance from getInstance,
 * which builds it on the first call.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.converters.PrimitiveConverters
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.converters.SummaryFieldConverters
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.converters.TaskItemConverters
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.ModuleItemDao
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.OfflineAttachmentDao
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.SummaryDao
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.TaskItemDao
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.TaskSectionDao
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.ModuleItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.OfflineAttachment
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.SummaryResponse
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskSectionItem

/**
 * Because the builder uses destructive fallback, raising version 7 without a matching Migration
 * drops and recreates every table, losing cached offline data.
 */
@Database(
	entities = [SummaryResponse::class, TaskItem::class, TaskSectionItem::class, ModuleItem::class, OfflineAttachment::class],
	version = 7,
	exportSchema = false
)
/**
 * Each class listed is a provided converter, so each must also be passed to addTypeConverter
 * below, or Room fails when it opens the database.
 */
@TypeConverters(
	SummaryFieldConverters::class,
	TaskItemConverters::class,
	PrimitiveConverters::class
)
abstract class OfflineSupportDataBase : RoomDatabase() {
	abstract fun summaryDao(): SummaryDao
	abstract fun taskItemDao(): TaskItemDao
	abstract fun taskSectionDao(): TaskSectionDao
	abstract fun moduleItemDao(): ModuleItemDao
	abstract fun attachmentDao(): OfflineAttachmentDao

	companion object {
		@Volatile
		private var instance: OfflineSupportDataBase? = null

		fun getInstance(context: Context): OfflineSupportDataBase {
			// Double-checked locking: the volatile field gives a lock-free fast path, and the
			// second null test inside synchronized stops two threads that both saw null from
			// building two databases.
			return instance ?: synchronized(this) {
				instance ?: Room.databaseBuilder(
					context.applicationContext,
					OfflineSupportDataBase::class.java,
					"offline-support-database"
				)
					.addTypeConverter(SummaryFieldConverters())
					.addTypeConverter(TaskItemConverters())
					.addTypeConverter(PrimitiveConverters())
					.fallbackToDestructiveMigration()
					.build().also { instance = it }
			}
		}

	}
}
