/*
 * Runs the offline download, delete and sync steps for the task widget of a module record, with
 * every long-running step handed to WorkManager. saveLocal marks the widget as DOWNLOADING and
 * enqueues a per-record chain: a TaskWidgetWorker, followed by a MetaWorker when the gallery
 * setting is unchecked. updateLocal repeats that same save. deleteLocal clears the stored task
 * attachments, items and sections on the IO dispatcher. syncAction turns a logged offline action
 * into a one-time worker request chosen by the log's widgetAction, and returns null for actions it
 * does not handle.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.useCases

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.cyvalix.mobile.cyvalixCore.auth.helper.OrgPreferenceHelper
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers.AddAttachmentWorker
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers.MetaWorker
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers.TaskDataUpdateWorker
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers.TaskStatusUpdateWorker
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers.TaskWidgetWorker
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants
import com.mobile.facilio.facilio_offline.base.BaseWidgetUseCase
import com.mobile.cyvalix.cyvalix_offline.db.entities.ModuleRecord
import com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineActionLog
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class TaskWidgetUseCase : BaseWidgetUseCase() {

    /**
     * Helpers and DAOs are taken from the OfflineUtil singleton when the use case is constructed,
     * so they share its database and helper instances.
     */
    private val offlineUtil = OfflineUtil.getInstance()

    private var offlineHelper = offlineUtil.getOfflineHelper()

    private val orgPreferenceHelper = OrgPreferenceHelper(offlineUtil.appContext)

    private val taskSectionDao = offlineUtil.getOfflineSupportDb().taskSectionDao()

    private val taskItemDao = offlineUtil.getOfflineSupportDb().taskItemDao()

    override fun getWidgetName(): String = AppConstants.WidgetType.TASK_WIDGET.value

    override suspend fun saveLocal(context: Context, value: ModuleRecord) {
        val workManager = WorkManager.getInstance(context)
        val workData = Data.Builder()
            .putString("moduleName", value.moduleName)
            .putLong("recordId", value.recordId)
            .build()

        // Expedited with DROP_WORK_REQUEST: once the app's expedited quota is used up, WorkManager
        // drops this request instead of running it as ordinary work.
        var requestTask = OneTimeWorkRequestBuilder<TaskWidgetWorker>().setInputData(workData).setExpedited(
            OutOfQuotaPolicy.DROP_WORK_REQUEST
        ).build()

        // The unique name is per record, so with REPLACE a new save cancels only a pending or
        // running download chain for the same record.
        var continuation =
            workManager.beginUniqueWork(
                "offline_task_download_work_${value.moduleName}_${value.recordId}",
                ExistingWorkPolicy.REPLACE,
                requestTask
            )

        // then() makes the MetaWorker start only after the download worker finishes successfully,
        // and it receives the same moduleName and recordId input.
        if(!orgPreferenceHelper.isGallerySettingChecked()) {
            val galleryMetaTask = OneTimeWorkRequestBuilder<MetaWorker>().setInputData(workData).setExpedited(
                OutOfQuotaPolicy.DROP_WORK_REQUEST
            ).build()
            continuation = continuation.then(galleryMetaTask)
        }

        // Mark the widget as downloading, then start the work
        offlineHelper.updateWidgetStatus(value.moduleName, value.recordId,getWidgetName(),OfflineDbConstants.WidgetDownloadStatus.DOWNLOADING)
        continuation.enqueue()
    }

    override suspend fun updateLocal(context: Context, value: ModuleRecord) {
        saveLocal(context, value)
    }

    override suspend fun deleteLocal(context: Context, value: ModuleRecord) {
        withContext(Dispatchers.IO) {
            // All three deletes are scoped to the record's module name and id, and the attachment
            // delete is further limited to this widget's name.
            taskItemDao.deleteTaskAttachments(value.moduleName,value.recordId,getWidgetName())
            taskItemDao.deleteTaskItem(value.moduleName, value.recordId)
            taskSectionDao.deleteSection(value.moduleName, value.recordId)
        }
    }

    override suspend fun syncAction(context: Context, actionLog: OfflineActionLog): OneTimeWorkRequest? {

        // The action log's id is passed under the "logTime" key, not the log's own logTime field,
        // and workers receive the raw JSON payload as "payload".
        val inputData = Data.Builder()
            .putString("moduleName", actionLog.moduleName)
            .putLong("recordId", actionLog.recordId)
            .putString("payload", actionLog.json)
            .putLong("logTime", actionLog.id)
            .putLong("tabId", actionLog.tabId)
            .build()

        // Matching is on the exact action string. Any other value falls through to the null return
        // at the end.
        when (actionLog.widgetAction) {
            "TASK_STATUS_UPDATE" -> {
                return OneTimeWorkRequestBuilder<TaskStatusUpdateWorker>()
                    .setInputData(inputData)
                    .setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST)
                    .build()
            }
            "TASK_DATA_UPDATE" -> {
                return OneTimeWorkRequestBuilder<TaskDataUpdateWorker>()
                    .setInputData(inputData)
                    .setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST)
                    .build()
            }
            "TASK_ATTACHMENT_ADD" -> {
                // The attachment fields are read from the logged JSON rather than from the log
                // columns. JSONObject's getters throw if a key is missing or has the wrong type,
                // so such a payload ends syncAction with an exception instead of null.
                val jsonObject = JSONObject(actionLog.json)
                val moduleName = jsonObject.getString("moduleName")
                val recordId = jsonObject.getLong("recordId")
                val localFilePath = jsonObject.getString("localFilePath")
                val fileName = jsonObject.getString("fileName")
                val contentType = jsonObject.getString("contentType")
                val attachmentType = jsonObject.getInt("attachmentType")

                val attachmentWorkData = Data.Builder()
                    .putString("moduleName", moduleName)
                    .putString("parentModuleName", "")
                    .putLong("recordId", recordId)
                    .putString("localFilePath", localFilePath)
                    .putString("fileName", fileName)
                    .putString("contentType", contentType)
                    .putInt("attachmentType", attachmentType)
                    .putLong("logTime", actionLog.id)
                    .putLong("tabId", actionLog.tabId)
                    .build()

                return OneTimeWorkRequestBuilder<AddAttachmentWorker>()
                    .setInputData(attachmentWorkData)
                    .setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST)
                    .build()
            }
        }

        // Reached only for action names not listed above; the caller gets no work request for
        // them.
        return null
    }

    override suspend fun reverseAction() {

    }
}
