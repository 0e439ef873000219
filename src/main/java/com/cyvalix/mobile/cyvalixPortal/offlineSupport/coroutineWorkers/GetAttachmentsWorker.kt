/*
 * Fetches the attachment list for one parent record and turns it into separate download jobs.
 * doWork reads the module, parent module, parent record id and widget type from its input, shows a
 * foreground notification for the record's group, and calls V2ViewList.getAttachment. For each
 * attachment object in a successful response, it builds a target path under the app's files
 * directory and enqueues an OfflineAttachmentWorker carrying that item's metadata, without waiting
 * for those downloads. When the widget type is the attachment widget, the widget's stored status
 * is set to success or failure according to the response.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers

import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.util.AttachmentUtil
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.useCases.AttachmentWidgetUseCase
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants

import java.io.File

/**
 * Keeps context to reach string resources, the internal files directory and WorkManager; its
 * notifications belong to the attachment-download group.
 */
class GetAttachmentsWorker(val context: Context, params: WorkerParameters): BaseCoroutineWorker(context, params)
{
    /**
     * Used only to enqueue one download request per attachment.
     */
    private var workManager : WorkManager = WorkManager.getInstance(context)

    /**
     * Used only to record the attachment widget's download status.
     */
    private var offlineHelper = OfflineUtil.getInstance().offlineHelper

    override var groupKey: String = AppConstants.NotificationGroupKeys.ATTACHMENT_DOWNLOAD_GROUP.value

    override suspend fun doWork(): Result
    {
        // getString returns a nullable value, so a missing key becomes the text "null" here rather
        // than failing.
        val moduleName = inputData.getString("moduleName").toString()
        val parentModuleName = inputData.getString("parentModuleName").toString()
        // Defaults to -1 when absent, and that value is passed on unchanged to the group id and
        // every child request.
        val parentRecordId = inputData.getLong("parentRecordId", -1)
        val widgetType = inputData.getString("widgetType").toString()
        // For example, parent module "workorder" and record 42 give "workorder-42", which the
        // notification and the returned result share.
        val groupId = "$parentModuleName-$parentRecordId"
        setForegroundInfo(groupId, context.resources.getString(R.string.download_started))
        val response = V2ViewList.getAttachment(moduleName, parentRecordId, parentModuleName)

        return when (response)
        {
            is ResponseWrapper.Success ->
            {
                val rawJson = response.body.string()
                // A body that is not a JSON object becomes an empty object, so no downloads are
                // queued but the widget is still marked successful below.
                val responseBody = if (JsonParser.parseString(rawJson).isJsonObject)
                {
                    JsonParser.parseString(rawJson).asJsonObject
                }
                else
                {
                    JsonObject()
                }

                // The key must be present and non-empty, and it is iterated only if it is also an
                // array.
                if (responseBody.isNotEmptyOrNull("attachments"))
                {
                    if (responseBody["attachments"].isJsonArray)
                    {
                        val downloadUrlArray = responseBody.getAsJsonArray("attachments")
                        val directory: File = context.filesDir
                        for (item in downloadUrlArray)
                        {
                            // Entries that are not objects are skipped without any error.
                            if (item is JsonObject)
                            {
                                val contentType = item.getString("contentType")
                                val downloadUrl = item.getString("downloadUrl")
                                val previewUrl = item.getString("previewUrl")
                                val fileName = item.getString("fileName")
                                val type = item.getInt("type", -1)
                                val uploadedTime = item.getLong("uploadedTime")
                                // The file id is made of the digits in the last path segment of the download URL
                                val fileId = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1).filter { c -> c.isDigit() }.toLong()
                                val fileExtension = AttachmentUtil.getExtension(fileName)
                                // The file name is the numeric id followed by the extension taken
                                // from the original file name, so attachments that share a name do
                                // not overwrite each other.
                                val path = File(directory, "$fileId$fileExtension").absolutePath
                                val inputData = Data.Builder()
                                    .putString("moduleName", moduleName)
                                    .putString("parentModuleName", parentModuleName)
                                    .putLong("parentRecordId", parentRecordId)
                                    .putLong("fileId", fileId)
                                    .putString("fileName", fileName)
                                    .putString("originalUrl", downloadUrl)
                                    .putString("previewUrl", previewUrl)
                                    .putString("filePath", path)
                                    .putString("contentType", contentType)
                                    .putString("widgetType", widgetType)
                                    .putInt("attachmentType", type)
                                    .putLong("uploadedTime", uploadedTime)
                                    .build()

                                // Each attachment gets its own request, tagged with its file id so
                                // it can be looked up by tag; it runs expedited when quota allows
                                // and as normal work otherwise.
                                val downloadRequest = OneTimeWorkRequestBuilder<OfflineAttachmentWorker>()
                                    .setInputData(inputData)
                                    .addTag("attachmentOutput $fileId")
                                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                                    .build()

                                // enqueue returns at once; this worker never sees whether the
                                // downloads succeed.
                                workManager.beginWith(downloadRequest).enqueue()
                            }
                        }
                    }
                }

                // Success means the requests were queued, not that the files finished downloading.
                if (widgetType == AppConstants.WidgetType.ATTACHMENT_WIDGET.value)
                {
                    val attachmentWidgetUseCase = AttachmentWidgetUseCase()
                    offlineHelper.updateWidgetStatus(parentModuleName, parentRecordId, attachmentWidgetUseCase.getWidgetName(), OfflineDbConstants.WidgetDownloadStatus.DOWNLOAD_SUCCESS)
                }

                getSuccessResult("$parentModuleName-$parentRecordId")
            }
            is ResponseWrapper.Error ->
            {
                if (widgetType == AppConstants.WidgetType.ATTACHMENT_WIDGET.value)
                {
                    val attachmentWidgetUseCase = AttachmentWidgetUseCase()
                    offlineHelper.updateWidgetStatus(parentModuleName, parentRecordId, attachmentWidgetUseCase.getWidgetName(), OfflineDbConstants.WidgetDownloadStatus.DOWNLOAD_FAILURE)
                }

                // The server's error message is returned as output under the key errorMsg.
                val errorMsg = Data.Builder().putString("errorMsg", response.error.message).build()
                getFailureResult("$parentModuleName-$parentRecordId", errorMsg)
            }
            else ->
            {
                // Any other response type is treated as a failure with no output data.
                if (widgetType == AppConstants.WidgetType.ATTACHMENT_WIDGET.value)
                {
                    val attachmentWidgetUseCase = AttachmentWidgetUseCase()
                    offlineHelper.updateWidgetStatus(parentModuleName, parentRecordId, attachmentWidgetUseCase.getWidgetName(), OfflineDbConstants.WidgetDownloadStatus.DOWNLOAD_FAILURE)
                }

                getFailureResult("$parentModuleName-$parentRecordId", null)
            }
        }
    }
}
