/*
 * A Room DAO that stores an Application row. It replaces any row with the same primary key and
 * returns the new row id.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.cyvalix.mobile.cyvalixCore.db.model.application.Application

@Dao
abstract class ApplicationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(obj: Application): Long
}
