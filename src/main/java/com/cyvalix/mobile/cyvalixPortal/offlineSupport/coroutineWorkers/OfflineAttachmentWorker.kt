/*
 * Downloads one attachment into app storage for offline use, driven by the WorkManager input keys.
 * doWork reads those keys, shows a foreground notification named after the file, and then either
 * returns early or records an OfflineAttachment row before fetching the bytes through
 * V2ViewList.getFile. Only a successful fetch writes the file to disk and stores its local path on
 * that row. The base class builds every result from the file name.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers

import android.content.Context
import androidx.work.Data
import androidx.work.WorkerParameters
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.OfflineSupportDataBase
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.OfflineAttachment
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil

class OfflineAttachmentWorker(val context: Context, params: WorkerParameters) : BaseCoroutineWorker(context, params) {

    private var offlineSupportDataBase = OfflineSupportDataBase.getInstance(applicationContext)
    private var attachmentDao = offlineSupportDataBase.attachmentDao()

    override var groupKey: String = AppConstants.NotificationGroupKeys.ATTACHMENT_DOWNLOAD_GROUP.value

    override suspend fun doWork(): Result {
        val moduleName = inputData.getString("moduleName")
        val parentModuleName = inputData.getString(PARAM_PARENT_MODULE_NAME)
        // Missing numeric keys fall back to -1. For parentRecordId, the check below treats that as
        // invalid.
        val parentRecordId = inputData.getLong(PARAM_PARENT_RECORD_ID, -1)
        val originalUrl = inputData.getString(PARAM_ORIGINAL_URL).toString()
        val previewUrl = inputData.getString(PARAM_PREVIEW_URL).toString()
        val filePath = inputData.getString(PARAM_FILE_PATH)
        val fileName = inputData.getString(PARAM_FILE_NAME)
        val fileId = inputData.getLong(PARAM_FILE_ID, -1)
        val contentType = inputData.getString("contentType")
        val widgetType = inputData.getString("widgetType")
        val attachmentType = inputData.getInt(PARAM_ATTACHMENT_TYPE, -1)
        val uploadedTime = inputData.getLong(PARAM_UPLOADED_TIME, -1)
        // The file name titles every notification and result, so without it the worker fails
        // before showing anything.
        if (fileName == null) {
            return Result.failure()
        }

        setForegroundInfo(fileName, context.resources.getString(R.string.download_started))

        // Skip when the file is already stored locally or required input is missing
        if (attachmentDao.hasAttachment(fileId) && attachmentDao.getAttachment(fileId)!!.localFilePath.isNotEmpty() || contentType == null || moduleName == null || widgetType == null || parentModuleName == null || parentRecordId <= 0 || filePath == null) {
            // Because && binds tighter than ||, this returns success when the stored row already
            // has a non-empty path or when any required value is missing. The !! relies on
            // hasAttachment being true just before it. A row left with an empty path by a failed
            // earlier download does not match, so the download is tried again.
            return getSuccessResult(fileName)
        }
        // The row is written with an empty local path before the network call, so the attachment
        // is recorded even if the download fails.
        val offlineAttachment = OfflineAttachment().with(moduleName, parentModuleName, parentRecordId, fileName, fileId, originalUrl, previewUrl, "", widgetType, attachmentType, contentType, uploadedTime)
        attachmentDao.insert(offlineAttachment)

        val attachment = V2ViewList.getFile(originalUrl)

        return when (attachment) {
            is ResponseWrapper.Success -> {
                // The value returned by saveFileInternally becomes the local path, and this second
                // insert of the same object persists it.
                offlineAttachment.localFilePath = OfflineUtil.getInstance().saveFileInternally(attachment.body.byteStream(), filePath)
                attachmentDao.insert(offlineAttachment)
                getSuccessResult(fileName)
            }

            is ResponseWrapper.Error -> {
                // Any failure message is passed on under "errorMsg" for observers of this work.
                val outputData = Data.Builder().putString("errorMsg", attachment.error.message).build()
                getFailureResult(fileName, outputData)
            }

            else -> {
                getFailureResult(fileName)
            }
        }
    }

    /**
     * These are the keys callers use when building the input Data. moduleName, contentType and
     * widgetType are read by literal strings instead.
     */
    companion object {
        const val PARAM_FILE_NAME = "fileName"
        const val PARAM_FILE_ID = "fileId"
        const val PARAM_ATTACHMENT_TYPE = "attachmentType"
        const val PARAM_UPLOADED_TIME = "uploadedTime"
        const val PARAM_ORIGINAL_URL = "originalUrl"
        const val PARAM_PREVIEW_URL = "previewUrl"
        const val PARAM_FILE_PATH = "filePath"
        const val PARAM_PARENT_MODULE_NAME = "parentModuleName"
        const val PARAM_PARENT_RECORD_ID = "parentRecordId"
    }
}
