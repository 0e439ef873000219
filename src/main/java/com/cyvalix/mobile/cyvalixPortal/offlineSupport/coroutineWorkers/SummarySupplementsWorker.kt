/*
 * Downloads the files referenced by a cached record summary for offline use. It reads the summary
 * that SummaryWorker stores through the same summary dao, so it needs that worker to have finished
 * first. Each signature, attachment, file or image field with a usable URL, numeric id and content
 * type gets its own OfflineAttachmentWorker request, with the file's local target path under
 * filesDir. The summary widget is then marked as downloaded. A missing module name or missing
 * summary marks the widget as failed instead.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.OfflineSupportDataBase
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.SummaryDao
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.useCases.SummaryWidgetUseCase
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants
import java.io.File

class SummarySupplementsWorker(
    val context: Context,
    params: WorkerParameters
) : BaseCoroutineWorker(context, params) {

    /**
     * Each of these is fetched once, when the worker is built, from app-wide instances.
     */
    private var offlineSupportDataBase = OfflineSupportDataBase.getInstance(context)
    private var offlineHelper = OfflineUtil.getInstance().offlineHelper
    private var summaryDao: SummaryDao = offlineSupportDataBase.summaryDao()
    private var workManager = WorkManager.getInstance(context)

    /**
     * Same group key value as SummaryWorker.
     */
    override var groupKey: String = AppConstants.NotificationGroupKeys.SUMMARY_GROUP.value

    override suspend fun doWork(): Result {
        val moduleName = inputData.getString("moduleName")
        // Defaults to -1 when no record id was passed, and that value is still used in the lookup.
        val recordId = inputData.getLong("recordId", -1)

        // The hasSummary check is what makes the non-null assertion on getSummary below hold; a
        // null or empty module name goes straight to the failure branch.
        return if (!moduleName.isNullOrEmpty() && summaryDao.hasSummary(moduleName, recordId)) {
            for (fieldItem in summaryDao.getSummary(moduleName, recordId)!!.summaryFields) {
                // Only these four display types hold a downloadable file; all other fields are
                // skipped.
                if (
                    fieldItem.displayTypeEnum == Constants.FORM_DISPLAYTYPE.SIGNATURE.toString() ||
                    fieldItem.displayTypeEnum == Constants.FORM_DISPLAYTYPE.ATTACHMENT.toString() ||
                    fieldItem.displayTypeEnum == Constants.FORM_DISPLAYTYPE.FILE.toString() ||
                    fieldItem.displayTypeEnum == Constants.FORM_DISPLAYTYPE.IMAGE.toString()
                ) {
                    val rootFolder = applicationContext.filesDir
                    // The file id is made of the digits in the last path segment of the original URL
                    val fileId = fieldItem.file?.originalUrl?.let {
                        // If the URL has no '/', lastIndexOf gives -1 and the whole URL is kept.
                        // For example, ".../download/ab12c3" gives the segment "ab12c3" and the id
                        // "123".
                        fieldItem.file?.originalUrl?.lastIndexOf('/')?.let { it1 ->
                            it.substring(
                                it1.plus(1)
                            )
                        }
                    }?.filter { it.isDigit() }

                    // A segment with no digits gives "", and a digit run too long for a Long also
                    // fails toLongOrNull, so both skip the field.
                    if (fieldItem.file?.originalUrl != null && fileId?.toLongOrNull() != null && fieldItem.file?.contentType != null) {
                        // Takes the text after the last '.' of the file name, so "report.pdf"
                        // becomes ".pdf". A name with no dot keeps the whole name, so "scan"
                        // becomes ".scan".
                        val extension = try {
                            ".${fieldItem.file?.fileName?.run { substring(lastIndexOf('.') + 1) }}"
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            ".jpg"
                        }

                        // For example, filesDir/123.pdf. Fields with the same id and extension
                        // resolve to the same path.
                        val filePath = File(rootFolder, "$fileId$extension").absolutePath
                        // The parent module is the same module. Upload time is set to -1.
                        val inputData = Data.Builder()
                            .putString("moduleName", moduleName)
                            .putString(
                                "parentModuleName",
                                moduleName
                            )
                            .putLong("parentRecordId", recordId)
                            .putLong("fileId", fileId.toLong())
                            .putString("fileName", fieldItem.file?.fileName)
                            .putString(
                                "originalUrl",
                                fieldItem.file?.originalUrl
                            )
                            .putString(
                                "previewUrl",
                                fieldItem.file?.previewUrl
                            )
                            .putString("filePath", filePath)
                            .putString(
                                "contentType",
                                fieldItem.file?.contentType
                            )
                            .putString(
                                "widgetType",
                                AppConstants.WidgetType.SUMMARY_WIDGET.value
                            )
                            .putLong("uploadedTime", -1L)
                            .build()

                        // Tagged with the field id. If the expedited quota is exhausted,
                        // WorkManager runs this as ordinary work instead of dropping it.
                        val workRequest = OneTimeWorkRequest.Builder(OfflineAttachmentWorker::class.java)
                            .setInputData(inputData)
                            .addTag("attachmentOutput " + fieldItem.id)
                            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                            .build()

                        // Each file gets its own independent chain. The chain is enqueued here and
                        // not awaited.
                        val continuation = workManager.beginWith(workRequest)
                        continuation.enqueue()
                    }
                }
            }

            // Success is recorded once the requests are enqueued, before any attachment download
            // has finished.
            offlineHelper.updateWidgetStatus(
                moduleName,
                recordId,
                SummaryWidgetUseCase().getWidgetName(),
                OfflineDbConstants.WidgetDownloadStatus.DOWNLOAD_SUCCESS
            )

            Result.success()
        } else {
            // A null module name cannot be reported, so only the result carries the failure; an
            // empty name is still reported.
            if (moduleName != null) {
                offlineHelper.updateWidgetStatus(
                    moduleName,
                    recordId,
                    SummaryWidgetUseCase().getWidgetName(),
                    OfflineDbConstants.WidgetDownloadStatus.DOWNLOAD_FAILURE
                )
            }
            Result.failure()
        }
    }
}
