/*
 * Uploads one local file as an attachment to a record as a background coroutine worker. It reads
 * record, module and file details from inputData and shows a foreground upload notification before
 * the network call. It then posts a multipart form to the attachments URL with an X-Tab-Id header.
 * The API response is turned into a success or failure Result through the base class helpers,
 * which also swap the notification for a finished one.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers

import android.content.Context

import androidx.work.Data
import androidx.work.WorkerParameters

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.model.HeaderDetails
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.R

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class AddAttachmentWorker(context: Context, params: WorkerParameters): BaseSyncActionWorker(context, params) {

    companion object {
        /**
         * Input keys callers must use for the file's display name and on-disk path; the other
         * input keys are read as literal strings in doWork.
         */
        const val PARAM_FILE_NAME = "fileName"
        const val PARAM_FILE_PATH = "localFilePath"
    }

    /**
     * Inherited groupKey; the base class also uses it as the notification title.
     */
    override var groupKey = AppConstants.NotificationGroupKeys.ADD_ATTACHMENT_GROUP.value

    /**
     * Overwritten from the "logTime" input at the start of doWork, staying -1 when that key is
     * absent.
     */
    override var logPrimaryKey: Long = -1

    override suspend fun doWork(): Result {
        // A missing parentModuleName becomes an empty string, so its form part is skipped below; a
        // missing recordId is sent as "-1".
        val parentModuleName = inputData.getString("parentModuleName").orEmpty()
        val recordId = inputData.getLong("recordId", -1)
        val moduleName = inputData.getString("moduleName").toString()
        val type = inputData.getInt("attachmentType", -1)
        logPrimaryKey = inputData.getLong("logTime", -1)

        val tabId = inputData.getLong("tabId", -1)
        val fileName = inputData.getString(PARAM_FILE_NAME)
        val localFilePath = inputData.getString(PARAM_FILE_PATH).toString()
        val mimeType = inputData.getString("contentType").toString()

        // fileName is required because it names both the notification and the multipart file part.
        // Without it, the worker fails before any notification or request.
        if(fileName == null) {
            return Result.failure()
        }

        val string = ctx.resources.getString(R.string.uploading_attachment)
        // Promotes the work to foreground with an ongoing, indeterminate progress notification
        // before the upload starts.
        setForegroundInfo(fileName, string)

        val file = File(localFilePath)
        // toMediaTypeOrNull yields null for a blank or unparsable content type, and the file body
        // is then built with no media type.
        val mediaType = mimeType.toMediaTypeOrNull()

        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("module", moduleName)
            .addFormDataPart("recordId", recordId.toString())
            .addFormDataPart("attachment", fileName, file.asRequestBody(mediaType))

        if (parentModuleName.isNotEmpty()) {
            builder.addFormDataPart("parentModuleName", parentModuleName)
        }
        // Only positive types are sent, so the default -1 and a 0 both leave the field out.
        if (type > 0) {
            builder.addFormDataPart("attachmentType", type.toString())
        }

        val requestBody = builder.build()

        // Adds the tab header to the inherited tabHeaderMap; a missing tabId is sent as "-1".
        tabHeaderMap["X-Tab-Id"] = tabId.toString()

        val apiSource = API.newApiSource(headerDetails = HeaderDetails(true))
        val response = apiSource.customPost(UrlBuilder.attachmentsUrl(), requestBody, tabHeaderMap)

        // On an Error, the message is exposed to observers under "errorMsg" in the failure output.
        // Any other non-Success wrapper fails with no output data.
        return when(response) {
            is ResponseWrapper.Success -> {
                getSuccessResult(fileName)
            }
            is ResponseWrapper.Error -> {
                val errorMsg = response.error.message
                val outputData = Data.Builder()
                    .putString("errorMsg", errorMsg)
                    .build()
                getFailureResult(fileName, outputData)
            }
            else -> {
                getFailureResult(fileName, null)
            }
        }
    }
}
