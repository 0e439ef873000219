/*
 * Extends the base coroutine worker so that sync progress is recorded in the offline action log
 * row identified by logPrimaryKey. Entering the foreground marks the row SYNCING, and the success
 * and failure results mark it SYNC_SUCCESS or SYNC_FAILURE, each before delegating to the base
 * class. Subclasses supply logPrimaryKey, which every hook reads.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers

import android.content.Context
import androidx.work.Data
import androidx.work.WorkerParameters
import com.cyvalix.mobile.cyvalixCore.auth.HeaderUtil
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants
import com.mobile.cyvalix.cyvalix_offline.OfflineHelper

abstract class BaseSyncActionWorker(context: Context, params: WorkerParameters) : BaseCoroutineWorker(context, params) {

    /**
     * Both fields are read from singletons once, when the worker instance is constructed.
     */
    protected var offlineHelper: OfflineHelper = OfflineUtil.getInstance().offlineHelper
    protected var tabHeaderMap: LinkedHashMap<String, String> = HeaderUtil.getInstance().tabHeadersMap

    abstract var logPrimaryKey: Long

    suspend fun updateActionLogStatus() {
        offlineHelper.updateActionStatus(OfflineDbConstants.ActionStatus.SYNCING, logPrimaryKey)
    }

    override suspend fun setForegroundInfo(title: String, body: String) {
        updateActionLogStatus()
        super.setForegroundInfo(title, body)
    }

    override suspend fun getSuccessResult(title: String): Result {
        offlineHelper.updateActionStatus(OfflineDbConstants.ActionStatus.SYNC_SUCCESS, logPrimaryKey)
        return super.getSuccessResult(title)
    }

    /**
     * When outputData is present, its "errorMsg" string is added to the log entry after ", Error:
     * ".
     */
    override suspend fun getFailureResult(title: String, outputData: Data?): Result {
        if (outputData != null) {
            offlineHelper.updateActionStatus(OfflineDbConstants.ActionStatus.SYNC_FAILURE, logPrimaryKey, ", Error: ${outputData.getString("errorMsg")}")
        } else {
            offlineHelper.updateActionStatus(OfflineDbConstants.ActionStatus.SYNC_FAILURE, logPrimaryKey)
        }
        return super.getFailureResult(title, outputData)
    }

    companion object {
        /**
         * Key under which the tab id is passed to these workers.
         */
        const val PARAM_TAB_ID = "tabId"
    }
}
