package com.cyvalix.mobile.cyvalixCore.db.dao

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.cyvalix.mobile.cyvalixCore.db.database.CoreSchema
import com.cyvalix.mobile.cyvalixCore.db.database.RoomModuleDao
import com.cyvalix.mobile.cyvalixCore.db.model.application.ApplicationDetail

/** The one cached application-details row; its presence means the app layout is cached. */
@Dao
abstract class ApplicationDetailDao(db: RoomDatabase) : RoomModuleDao<ApplicationDetail>(db, CoreSchema.applicationDetail)

class ApplicationDetailDao_Impl(db: RoomDatabase) : ApplicationDetailDao(db)
