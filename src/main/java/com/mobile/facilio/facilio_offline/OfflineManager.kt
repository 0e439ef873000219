/*
 * Keeps module records available offline and replays queued offline actions. Saving a record
 * inserts it through the record DAO and then hands it to each widget use case that the injected
 * builder lists for its module. Removing or refreshing a record undoes both of those steps.
 * Syncing reads the action logs still marked TO_BE_SYNCED, asks each log's widget for a work
 * request, and enqueues the requests as one sequential WorkManager chain.
 */
package com.mobile.facilio.facilio_offline

import android.content.Context

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkContinuation
import androidx.work.WorkManager

import com.mobile.cyvalix.cyvalix_offline.OfflineDataBase
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants.ActionStatus
import com.mobile.cyvalix.cyvalix_offline.db.dao.ModuleRecordDao
import com.mobile.cyvalix.cyvalix_offline.db.dao.OfflineActionLogDao
import com.mobile.cyvalix.cyvalix_offline.db.entities.ModuleRecord
import com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineActionLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OfflineManager(private val context: Context,
                     private val offlineWidgetBuilder: OfflineWidgetBuilder){

    private val offlineDataBase = OfflineDataBase.getInstance(context)
    private val moduleRecordDao: ModuleRecordDao = offlineDataBase.moduleRecordDao()
    private val actionLogDao: OfflineActionLogDao = offlineDataBase.actionLogDao()

    /**
     * Inserts the record first, then lets each of the module's widgets save its own local data,
     * all on the IO dispatcher.
     */
    suspend fun makeOffline(value: ModuleRecord){
        withContext(Dispatchers.IO){
            moduleRecordDao.insert(value)
            for(widget in offlineWidgetBuilder.getSupportedOfflineWidgets(value.moduleName).values){
                widget.saveLocal(context,value)
            }
        }
    }

    suspend fun updateLocalRecord(value: ModuleRecord) {
        withContext(Dispatchers.IO){
            // Clears the stored record and widget data before the record is saved again.
            removeOffline(value)
        }
        // Resetting every widget to TO_BE_DOWNLOADED and stamping lastSyncTime means makeOffline
        // stores a fresh copy whose widget data must be fetched again.
        value.offlineWidgets.values.forEach {
            it.widgetStatus = OfflineDbConstants.WidgetDownloadStatus.TO_BE_DOWNLOADED
        }
        value.lastSyncTime = System.currentTimeMillis()
        makeOffline(value)
    }

    suspend fun syncAllActionLog() {
        withContext(Dispatchers.IO){
            val offlineActions = actionLogDao.getAllActionLogs(ActionStatus.TO_BE_SYNCED)
            executeActions(offlineActions)
        }
    }

    suspend fun syncActionLogs(moduleName: String) {
        withContext(Dispatchers.IO){
            val offlineActions = actionLogDao.getActionLogsByStatus(
                moduleName,
                ActionStatus.TO_BE_SYNCED
            )
            executeActions(offlineActions)
        }
    }

    suspend fun syncActionLog(moduleName: String,recordId: Long) {
        withContext(Dispatchers.IO){
            val actions = actionLogDao.getActionLogsByRecord(moduleName,recordId,ActionStatus.TO_BE_SYNCED)
            executeActions(actions)
        }
    }

    // Chains the sync work of every action into one unique work sequence.
    private suspend fun executeActions(offlineActionLogs: List<OfflineActionLog>) {
        val workManager = WorkManager.getInstance(context)
        // An empty list returns here without touching WorkManager.
        if(offlineActionLogs.isEmpty()){
            return
        }
        val listOfWorkRequest: MutableList<OneTimeWorkRequest> = ArrayList()
        for(log in offlineActionLogs){
            val includes = offlineWidgetBuilder.getSupportedOfflineWidgets(log.moduleName)
            val widgetBaseUseCase = includes[log.widgetName]
            // A log is skipped when its widget name is not among its module's widgets, or when
            // syncAction returns null.
            widgetBaseUseCase?.let {
                val request = it.syncAction(context, log)
                if(request!=null)
                    listOfWorkRequest.add(request)
            }
        }
        if(listOfWorkRequest.size>0) {
            // APPEND_OR_REPLACE on the shared unique name queues this chain after any pending
            // chain of the same name, or replaces that chain if it failed or was cancelled.
            var continuation: WorkContinuation =
                workManager
                    .beginUniqueWork("offline_sync_action_work", ExistingWorkPolicy.APPEND_OR_REPLACE, listOfWorkRequest[0])
            // Each then() waits for the previous request, so requests A, B, C run strictly in that
            // order.
            for(i in 1 until listOfWorkRequest.size) {
                continuation = continuation.then(listOfWorkRequest[i])
            }
            continuation.enqueue()
        }
    }

    suspend fun removeOffline(value: ModuleRecord){
        // Only the record deletion runs on the IO dispatcher; the widget deleteLocal calls run
        // afterwards in the caller's context.
        withContext(Dispatchers.IO){moduleRecordDao.deleteRecord(value.moduleName,value.recordId)}
        for(widget in offlineWidgetBuilder.getSupportedOfflineWidgets(value.moduleName).values){
            widget.deleteLocal(context,value)
        }
    }

}
