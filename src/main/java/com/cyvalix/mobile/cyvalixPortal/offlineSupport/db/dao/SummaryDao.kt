/*
 * Caches a record's raw response text and its summary fields per module, with last_sync_time used
 * to order the module's list. Rows are written whole by insert and then patched one column at a
 * time. Reads come as a one-off lookup, an existence check, or Flows that emit again when the
 * table changes.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.SummaryResponse
import kotlinx.coroutines.flow.Flow

@Dao
abstract class SummaryDao {

    /**
     * The primary key is id alone, so a row with the same id under another module_name is replaced
     * too.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(record: SummaryResponse)

    @Query("SELECT * FROM SummaryResponse WHERE module_name = :moduleName AND id = :recordId")
    abstract fun getSummary(moduleName: String, recordId: Long): SummaryResponse?

    @Query("DELETE FROM SummaryResponse WHERE module_name = :moduleName AND id = :recordId")
    abstract fun deleteSummary(moduleName: String, recordId: Long)

    /**
     * Rows come most recently synced first. The update methods below leave last_sync_time as it
     * is, so patching a row does not move it in this list.
     */
    @Query("SELECT * FROM SummaryResponse WHERE module_name = :moduleName ORDER BY last_sync_time DESC")
    abstract fun getList(moduleName: String): Flow<List<SummaryResponse>>

    @Query("UPDATE SummaryResponse SET summary_fields = :summaryFields WHERE module_name = :moduleName AND id = :recordId")
    abstract fun updateSummaryFields(
        moduleName: String,
        recordId: Long,
        summaryFields: List<SummaryItem>
    )

    @Query("UPDATE SummaryResponse SET response = :response WHERE module_name = :moduleName AND id = :recordId")
    abstract fun updateResponse(
        moduleName: String,
        recordId: Long,
        response: String
    )

    /**
     * Emits null while the record is not stored, or once it is deleted.
     */
    @Query("SELECT * FROM SummaryResponse WHERE module_name = :moduleName AND id = :recordId")
    abstract fun getSummaryAsFlow(moduleName: String, recordId: Long): Flow<SummaryResponse?>

    @Query("SELECT EXISTS(SELECT 1 FROM SummaryResponse WHERE module_name = :moduleName AND id = :recordId)")
    abstract fun hasSummary(moduleName: String, recordId: Long): Boolean
}
