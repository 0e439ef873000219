/*
 * Room DAO that keeps one CyvalixCommonStorage row per formId: insertData writes it and returns
 * the rowid, getData reads it back or yields null, and deleteData returns how many rows it
 * removed, zero for an unknown formId.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvalix.mobile.cyvalixCore.db.model.CyvalixCommonStorage

@Dao
abstract class CyvalixCommonStorageDao {
    /** A second entry for the same formId replaces the first. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertData(obj: CyvalixCommonStorage): Long

    @Query("SELECT * FROM CyvalixCommonStorage WHERE formId = :formId")
    abstract suspend fun getData(formId: Long): CyvalixCommonStorage?

    @Query("DELETE FROM CyvalixCommonStorage WHERE formId = :formId")
    abstract suspend fun deleteData(formId: Long): Int
}
