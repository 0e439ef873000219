/*
 * Wraps the offline DAOs in suspend functions that run database work on the IO dispatcher. Action
 * logs are stored only for records that are already saved, and every log status update stamps the
 * current time. A widget status change rewrites the whole module record under a process-wide lock.
 * When every widget of that record is downloaded, it posts a success toast to the main thread.
 */
package com.mobile.cyvalix.cyvalix_offline

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast
import com.mobile.cyvalix.cyvalix_offline.db.dao.ModuleRecordDao
import com.mobile.cyvalix.cyvalix_offline.db.dao.OfflineActionLogDao
import com.mobile.cyvalix.cyvalix_offline.db.entities.ModuleRecord
import com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineActionLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class OfflineHelper(private val context: Context) {
    /**
     * All helpers share the single database instance from getInstance.
     */
    private val offlineDataBase: OfflineDataBase = OfflineDataBase.getInstance(context)
    private val moduleRecordDao = offlineDataBase.moduleRecordDao()
    private val actionLogDao = offlineDataBase.actionLogDao()

    /**
     * A log whose module name and record id have no saved ModuleRecord is dropped without notice.
     */
    suspend fun addOfflineActionLog(value: OfflineActionLog) {
        withContext(Dispatchers.IO) {
            if (moduleRecordDao.hasRecord(value.moduleName, value.recordId)) {
                actionLogDao.insert(value)
            }
        }
    }

    suspend fun updateActionStatus(actionStatus: OfflineDbConstants.ActionStatus, logPrimaryKey: Long) {
        withContext(Dispatchers.IO) {
            actionLogDao.updateLogStatus(actionStatus, logPrimaryKey, System.currentTimeMillis())
        }
    }

    suspend fun updateActionStatus(actionStatus: OfflineDbConstants.ActionStatus, logPrimaryKey: Long, displayMessage: String) {
        withContext(Dispatchers.IO) {
            actionLogDao.updateLogStatus(actionStatus, logPrimaryKey, System.currentTimeMillis(), displayMessage)
        }
    }

    /**
     * Returns the DAO's Flow directly, with no dispatcher switch here.
     */
    suspend fun getActionLogsByModuleNameAsFlow(moduleName: String): Flow<List<OfflineActionLog>> = actionLogDao.getLogsDesc(moduleName)

    suspend fun getLogsByModuleName(moduleName: String, status: OfflineDbConstants.ActionStatus): List<OfflineActionLog> = withContext(Dispatchers.IO) { actionLogDao.getActionLogsByStatus(moduleName, status) }

    suspend fun getLogsByRecord(moduleName: String, recordId: Long, status: OfflineDbConstants.ActionStatus): List<OfflineActionLog> = withContext(Dispatchers.IO) { actionLogDao.getActionLogsByRecord(moduleName, recordId, status) }

    suspend fun updateWidgetStatus(moduleName: String, recordId: Long, widgetName: String, widgetStatus: OfflineDbConstants.WidgetDownloadStatus) {
        var isDownloadSuccess = false
        withContext(Dispatchers.IO) {
            // Each widget's worker sets its status on its own thread, and each rewrites the whole record: one at a
            // time, so that none writes back a status another has just changed.
            widgetStatusLock.withLock {
            if (moduleRecordDao.hasRecord(moduleName, recordId)) {
                // If the record is gone between the two queries, this leaves the block with the
                // flag still false, so no toast is shown.
                val moduleRecord = moduleRecordDao.getRecord(moduleName, recordId) ?: return@withContext
                // An unknown widget name changes nothing, but the record is still written back.
                moduleRecord.offlineWidgets[widgetName]?.also { widget ->
                    widget.widgetStatus = widgetStatus
                }
                moduleRecordDao.insert(moduleRecord)
                // Successful only if every widget of the record has been downloaded
                for (widget in moduleRecord.offlineWidgets.values) {
                    if(widget.widgetStatus == OfflineDbConstants.WidgetDownloadStatus.DOWNLOAD_SUCCESS) {
                        isDownloadSuccess = true
                    } else {
                        isDownloadSuccess = false
                        break
                    }
                }
            }
            }
        }
        if(isDownloadSuccess) {
            // The toast is posted through a Handler on the main looper, so it shows on the main
            // thread whatever dispatcher the caller uses.
            object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show()
                    removeMessages(msg.what)
                }
            }.obtainMessage(0, context.resources.getString(R.string.download_success)).sendToTarget()
        }
    }


    suspend fun getModuleRecord(moduleName: String, recordId: Long): ModuleRecord? = withContext(Dispatchers.IO) { moduleRecordDao.getRecord(moduleName, recordId) }
    suspend fun hasModuleRecord(moduleName: String, recordId: Long): Boolean = withContext(Dispatchers.IO) { moduleRecordDao.hasRecord(moduleName, recordId) }
    /**
     * Room refuses this call on the main thread, so callers must make it from a background thread.
     */
    fun clearAllTables() {
        offlineDataBase.clearAllTables()
    }

    companion object {
        /**
         * Kept in the companion so all OfflineHelper instances serialize widget updates on one
         * lock.
         */
        private val widgetStatusLock = Mutex()
    }
}
