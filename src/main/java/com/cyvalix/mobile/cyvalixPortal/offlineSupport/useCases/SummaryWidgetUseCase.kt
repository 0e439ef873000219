/*
 * Downloads a record's summary data in the background through a four-step WorkManager chain, and
 * removes the stored summary on delete. saveLocal builds the chain SummaryWorker, MetaWorker,
 * SummaryFieldsWorker, SummarySupplementsWorker. It then marks the record's widget DOWNLOADING
 * through the offline helper and enqueues the chain only after that. updateLocal simply reruns
 * saveLocal, so an update downloads again and replaces any pending chain for that record.
 * deleteLocal removes the summary row on the IO dispatcher. The helper and SummaryDao both come
 * from one shared OfflineUtil instance.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.useCases

import android.content.Context

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager

import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers.MetaWorker
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers.SummaryFieldsWorker
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers.SummarySupplementsWorker
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers.SummaryWorker
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.SummaryDao
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants
import com.mobile.cyvalix.cyvalix_offline.OfflineHelper
import com.mobile.facilio.facilio_offline.base.BaseWidgetUseCase
import com.mobile.cyvalix.cyvalix_offline.db.entities.ModuleRecord
import com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineActionLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SummaryWidgetUseCase : BaseWidgetUseCase() {

    companion object {
        const val TAG_ATTACHMENT_OUTPUT = "attachmentOutput"
        const val TAG_SUMMARY_OUTPUT = "summaryOutput"
    }

    /**
     * A single OfflineUtil lookup supplies both the helper and the summary DAO below.
     */
    private val offlineUtil = OfflineUtil.getInstance()

    private var offlineHelper: OfflineHelper = offlineUtil.offlineHelper
    private var summaryDao: SummaryDao = offlineUtil.offlineSupportDb.summaryDao()

    /**
     * Passed to updateWidgetStatus, so the DOWNLOADING status is recorded against the summary
     * widget.
     */
    override fun getWidgetName(): String {
        return AppConstants.WidgetType.SUMMARY_WIDGET.value
    }

    /**
     * Each record has its own unique work name with REPLACE, so saving a record cancels only a
     * pending chain for that same record. Each worker starts only after the one before it succeeds, and
     * each gets the same moduleName and recordId. An expedited request is dropped if expedited
     * quota is used up.
     */
    override suspend fun saveLocal(context: Context, value: ModuleRecord) {

        // Chain of summary download workers, run one after another
        val summaryWork = WorkManager.getInstance(context)
                .beginUniqueWork("offline_summary_download_work_${value.moduleName}_${value.recordId}",
                        ExistingWorkPolicy.REPLACE,
                        OneTimeWorkRequest.Builder(SummaryWorker::class.java).setInputData(Data.Builder()
                                .putString("moduleName", value.moduleName)
                                .putLong("recordId", value.recordId).build())
                                .setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST).build())
                .then(OneTimeWorkRequest.Builder(MetaWorker::class.java).setInputData(Data.Builder()
                        .putString("moduleName", value.moduleName)
                        .putLong("recordId", value.recordId).build())
                        .setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST).build())

                .then(OneTimeWorkRequest.Builder(SummaryFieldsWorker::class.java).setInputData(Data.Builder()
                .putString("moduleName", value.moduleName)
                .putLong("recordId", value.recordId).build())
                .setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST).build())

                .then(OneTimeWorkRequest.Builder(SummarySupplementsWorker::class.java).setInputData(Data.Builder()
                        .putString("moduleName", value.moduleName)
                        .putLong("recordId", value.recordId).build())
                        .setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST).build())

        // The status is set before enqueue, so the record already reads as downloading when the
        // first worker can start.
        this.offlineHelper.updateWidgetStatus(value.moduleName,
                value.recordId,
                getWidgetName(),
                OfflineDbConstants.WidgetDownloadStatus.DOWNLOADING)

        // Nothing is scheduled until this call. For module asset and record 42, the unique name is
        // offline_summary_download_work_asset_42, which is the key REPLACE matches against.
        summaryWork.enqueue()
    }

    /**
     * An update is handled exactly like a save. It rebuilds the chain under the same unique name,
     * replaces any pending run, and sets DOWNLOADING again.
     */
    override suspend fun updateLocal(context: Context, value: ModuleRecord) {
        saveLocal(context, value)
    }

    /**
     * Every call throws NotImplementedError, so a caller asking this widget for a sync request
     * gets an exception rather than null.
     */
    override suspend fun syncAction(context: Context, actionLog: OfflineActionLog): OneTimeWorkRequest? {
        throw NotImplementedError()

    }

    override suspend fun reverseAction() {

    }

    /**
     * The summary is deleted by both module name and record id. This method does not cancel
     * workers already queued for that record.
     */
    override suspend fun deleteLocal(context: Context, value: ModuleRecord) {

        withContext(Dispatchers.IO) {
            summaryDao.deleteSummary(value.moduleName, value.recordId)
       }

    }
}
