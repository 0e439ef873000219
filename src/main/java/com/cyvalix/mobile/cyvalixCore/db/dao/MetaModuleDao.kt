/*
 * Room DAO for per-module meta rows: insert writes or replaces a MetaModule, and
 * isStateFlowEnabled reads only its stateFlowEnabled column by module name.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModule

@Dao
abstract class MetaModuleDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(obj: MetaModule): Long

    /** Null when the module's meta has not been stored. */
    @Query("SELECT stateFlowEnabled FROM MetaModule WHERE name = :module")
    abstract suspend fun isStateFlowEnabled(module: String): Boolean?
}
