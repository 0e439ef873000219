/*
 * Room DAO reading the UserSelectedFields row stored for a module name, or null when none exists.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.cyvalix.mobile.cyvalixCore.db.model.meta.UserSelectedFields

@Dao
abstract class UserSelectedFieldsDao {
    @Query("SELECT * FROM UserSelectedFields WHERE moduleName = :module")
    abstract suspend fun getData(module: String): UserSelectedFields?
}
