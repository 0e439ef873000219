/*
 * Room DAO whose one call writes a WebTab, replacing a conflicting row, and returns the rowid.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.cyvalix.mobile.cyvalixCore.db.model.application.WebTab

@Dao
abstract class WebTabDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(obj: WebTab): Long
}
