/*
 * Reads and updates the log of offline actions, kept per module with a status and a creation time.
 * The two Flow queries re-emit whenever the table changes, so observers see new or updated logs.
 * The plain List queries run once, and by default Room throws if they are called on the main
 * thread. Status updates find a row by its primary key and stamp a new modified time.
 */
package com.mobile.cyvalix.cyvalix_offline.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants.ActionStatus
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants.OFFLINE_ACTION_LOG_TABLE
import com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineActionLog
import kotlinx.coroutines.flow.Flow

@Dao
abstract class OfflineActionLogDao {

    /**
     * Oldest first.
     */
    @Query("SELECT * FROM $OFFLINE_ACTION_LOG_TABLE where module_name = :moduleName ORDER BY created_time ASC")
    abstract fun getLogs(moduleName: String): Flow<List<OfflineActionLog>>

    /**
     * Same rows as getLogs, newest first.
     */
    @Query("SELECT * FROM $OFFLINE_ACTION_LOG_TABLE where module_name = :moduleName ORDER BY created_time DESC")
    abstract fun getLogsDesc(moduleName: String): Flow<List<OfflineActionLog>>

    /**
     * Only logs of one module in the given status, oldest first, so they come back in the order
     * they were made.
     */
    @Query("SELECT * FROM $OFFLINE_ACTION_LOG_TABLE where module_name = :moduleName and action_status =:actionStatus ORDER BY created_time ASC")
    abstract fun getActionLogsByStatus(
        moduleName: String,
        actionStatus: ActionStatus
    ): List<OfflineActionLog>

    /**
     * Same filter across all modules, oldest first.
     */
    @Query("SELECT * FROM $OFFLINE_ACTION_LOG_TABLE where action_status =:actionStatus ORDER BY created_time ASC")
    abstract fun getAllActionLogs(actionStatus: ActionStatus): List<OfflineActionLog>

    /**
     * Narrows to a single record of one module, oldest first.
     */
    @Query("SELECT * FROM $OFFLINE_ACTION_LOG_TABLE where module_name = :moduleName and record_id = :recordId and action_status =:actionStatus  ORDER BY created_time ASC")
    abstract fun getActionLogsByRecord(
        moduleName: String,
        recordId: Long,
        actionStatus: ActionStatus
    ): List<OfflineActionLog>


    /**
     * A log whose ID already exists overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(log: OfflineActionLog)

    @Query("DELETE FROM $OFFLINE_ACTION_LOG_TABLE where module_name = :moduleName")
    abstract fun deleteLogs(moduleName: String)

    /**
     * Leaves the display message unchanged, while the overload below also overwrites it.
     */
    @Query("UPDATE $OFFLINE_ACTION_LOG_TABLE set action_status = :actionStatus, modified_time = :modifiedTime where ID = :primaryKey")
    abstract fun updateLogStatus(actionStatus: ActionStatus, primaryKey: Long, modifiedTime: Long)

    @Query("UPDATE $OFFLINE_ACTION_LOG_TABLE set action_status = :actionStatus, modified_time = :modifiedTime, display_message = :displayMessage where ID = :primaryKey")
    abstract fun updateLogStatus(actionStatus: ActionStatus, primaryKey: Long, modifiedTime: Long, displayMessage: String)

}
