/*
 * A Room DAO for approval records grouped by moduleName. Inserts replace rows with the same key,
 * and a module's records are read or cleared together.
 */
package com.cyvalix.mobile.cyvalixCore.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvalix.mobile.cyvalixCore.db.model.approval.ApprovalData

@Dao
abstract class ApprovalDataDao {
    /**
     * Returns one row id per record, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAllData(obj: List<ApprovalData>): Array<Long>

    @Query("SELECT * FROM ApprovalData WHERE moduleName = :moduleName")
    abstract fun getAllApprovalData(moduleName: String): List<ApprovalData>

    /** Returns the number of rows removed. */
    @Query("DELETE FROM ApprovalData WHERE moduleName = :moduleName")
    abstract fun deleteApprovalData(moduleName: String): Int
}
