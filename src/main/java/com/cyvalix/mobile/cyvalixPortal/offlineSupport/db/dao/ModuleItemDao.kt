/*
 * Stores one row per saved module snapshot with its record count, read back by module name or
 * watched as a live list. insert replaces a row only when the id clashes, and module_name carries
 * no unique constraint, so the name-keyed updates and deletes act on every row with that name,
 * while getModuleItem returns just one.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.ModuleItem
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ModuleItemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(record: ModuleItem)

    @Query("SELECT * FROM ModuleItem WHERE module_name = :moduleName")
    abstract fun getModuleItem(moduleName: String): ModuleItem?

    @Query("DELETE FROM ModuleItem WHERE module_name = :moduleName")
    abstract fun deleteModuleItem(moduleName: String)

    @Query("SELECT * FROM ModuleItem")
    abstract fun getModuleItems(): Flow<List<ModuleItem>>

    @Query("UPDATE ModuleItem SET record_count = :recordCount WHERE module_name = :moduleName")
    abstract fun updateRecordCount(moduleName: String, recordCount: Int)

    /**
     * There is no lower bound in the SQL, so a count of 0 becomes -1.
     */
    @Query("UPDATE ModuleItem SET record_count = record_count - 1 WHERE module_name = :moduleName")
    abstract fun decrementCount(moduleName: String)
}
