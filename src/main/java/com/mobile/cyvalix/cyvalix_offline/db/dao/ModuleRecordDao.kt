/*
 * Checks, loads, saves and deletes cached module records, each found by module name and record id
 * together.
 */
package com.mobile.cyvalix.cyvalix_offline.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants.MODULE_RECORD_TABLE
import com.mobile.cyvalix.cyvalix_offline.db.entities.ModuleRecord

@Dao
abstract class ModuleRecordDao {

    /**
     * Returns true as soon as any row matches the pair, without loading the row.
     */
    @Query("select exists (select * from $MODULE_RECORD_TABLE where module_name = :moduleName and record_id = :recordId)")
    abstract fun hasRecord(moduleName: String, recordId: Long): Boolean

    /**
     * Null when nothing matches; the pair is not the primary key, so if several rows match only
     * the first is returned.
     */
    @Query("SELECT * FROM $MODULE_RECORD_TABLE where module_name = :moduleName and record_id = :recordId")
    abstract fun getRecord(moduleName: String, recordId: Long): ModuleRecord?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(record: ModuleRecord)


    /**
     * Removes every row with this module name and record id, not just one.
     */
    @Query("delete from $MODULE_RECORD_TABLE where module_name = :moduleName and record_id = :recordId")
    abstract fun deleteRecord(moduleName: String, recordId: Long)

}
