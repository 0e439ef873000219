/*
 * Handles the attachment widget of offline module records by scheduling WorkManager jobs. Saving
 * or updating a record queues a GetAttachmentsWorker download that is unique per module and
 * record, and marks the widget as downloading. Syncing a logged action turns its stored JSON into
 * an AddAttachmentWorker request, which the caller enqueues. Deleting removes the record's stored
 * attachments through the DAO.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.useCases

import android.content.Context

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager

import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers.AddAttachmentWorker
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers.GetAttachmentsWorker
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.OfflineAttachmentDao
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants
import com.mobile.cyvalix.cyvalix_offline.OfflineHelper
import com.mobile.facilio.facilio_offline.base.BaseWidgetUseCase
import com.mobile.cyvalix.cyvalix_offline.db.entities.ModuleRecord
import com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineActionLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

class AttachmentWidgetUseCase : BaseWidgetUseCase() {

    private val offlineUtil = OfflineUtil.getInstance()
    private var offlineHelper: OfflineHelper = offlineUtil.offlineHelper
    /**
     * Both fields are read once from OfflineUtil at construction, so this instance does not see
     * later changes to that singleton's helper or database.
     */
    private var attachmentDao: OfflineAttachmentDao = offlineUtil.offlineSupportDb.attachmentDao()


    /**
     * This name also serves as the widget key in updateWidgetStatus and as the widgetType input to
     * the download worker.
     */
    override fun getWidgetName(): String {
        return AppConstants.WidgetType.ATTACHMENT_WIDGET.value
    }

    override suspend fun saveLocal(context: Context, value: ModuleRecord) {
        val workManager: WorkManager = WorkManager.getInstance(context)
        // moduleName is the attachment module derived from the record's module, while
        // parentModuleName keeps the record's own module for the worker.
        val instantiateAttachmentsData: Data = Data.Builder()
            .putString(
                "moduleName",
                AppConstants.AttachmentsName.getAttachmentModuleName(value.moduleName)
            )
            .putLong("parentRecordId", value.recordId)
            .putString("widgetType", AppConstants.WidgetType.ATTACHMENT_WIDGET.value)
            .putString("parentModuleName", value.moduleName)
            .build()

        // With DROP_WORK_REQUEST, the request is dropped instead of running as regular work if no
        // expedited quota is left.
        val instantiateModuleWork: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(GetAttachmentsWorker::class.java)
                .setInputData(instantiateAttachmentsData)
                .setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST)
                .build()

        // REPLACE cancels any unfinished work under this record's name, so only the latest call's
        // download survives for the same record.
        val workContinuation = workManager
            .beginUniqueWork(
                "offline_attachment_download_work_${value.moduleName}_${value.recordId}",
                ExistingWorkPolicy.REPLACE,
                instantiateModuleWork
            )
        // beginUniqueWork only builds the continuation and nothing runs until the enqueue below,
        // so the DOWNLOADING status is stored before the worker can start.
        offlineHelper.updateWidgetStatus(
            value.moduleName,
            value.recordId,
            getWidgetName(),
            OfflineDbConstants.WidgetDownloadStatus.DOWNLOADING
        )
        workContinuation.enqueue()
    }

    override suspend fun updateLocal(context: Context, value: ModuleRecord) {
        // An update repeats the download, and REPLACE first cancels any unfinished download for
        // the same record.
        saveLocal(context, value)
    }

    override suspend fun syncAction(context: Context, actionLog: OfflineActionLog): OneTimeWorkRequest {
        // Every field is required: getString and getLong throw JSONException if a key is missing,
        // and that exception propagates out of this method.
        val logDataJson = JSONObject(actionLog.json)
        val localFilePath = logDataJson.getString("localFilePath")
        val fileName = logDataJson.getString("fileName")
        val parentModuleName = logDataJson.getString("parentModuleName")
        val recordId = logDataJson.getLong("recordId")
        val moduleName = logDataJson.getString("moduleName")
        val contentType = logDataJson.getString("contentType")

        val addAttachmentData = Data.Builder()
            .putString("moduleName", moduleName)
            .putString("parentModuleName", parentModuleName)
            .putLong("recordId", recordId)
            .putString("localFilePath", localFilePath)
            .putString("fileName", fileName)
            .putString("contentType", contentType)
            .putLong("logTime", actionLog.id)
            .putLong("tabId", actionLog.tabId)
            .build()

        // The log's id travels under the key logTime and tabId is copied as is; the request is
        // returned without being enqueued, so scheduling is left to the caller.
        return OneTimeWorkRequest.Builder(AddAttachmentWorker::class.java)
            .setInputData(addAttachmentData)
            .setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST).build()
    }

    override suspend fun reverseAction() {

    }

    override suspend fun deleteLocal(context: Context, value: ModuleRecord) {
        // Runs the DAO delete on the IO dispatcher and suspends until it finishes, removing the
        // stored attachments keyed by the record's module name and id.
        withContext(Dispatchers.IO) {
            attachmentDao.deleteAttachments(value.moduleName, value.recordId)
        }
    }
}
