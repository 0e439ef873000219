/*
 * Room DAO whose one call writes a WebTabGroup, replacing a conflicting row, and returns the
 * rowid.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.cyvalix.mobile.cyvalixCore.db.model.application.WebTabGroup

@Dao
abstract class WebTabGroupDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(obj: WebTabGroup): Long
}
