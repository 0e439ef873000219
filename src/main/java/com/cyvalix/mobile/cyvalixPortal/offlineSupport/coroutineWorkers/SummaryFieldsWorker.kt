/*
 * Refreshes the summary fields of a record whose summary is already cached offline. doWork takes a
 * form id from the cached JSON and requests that form's summary fields from V3DataSourceRemote. On
 * success, it merges them with the cached element and writes the result back through the summary
 * DAO. Every notification and result is titled "moduleName-recordId".
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers

import android.content.Context
import androidx.work.Data
import androidx.work.WorkerParameters
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.v3.V3DataSourceRemote
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.OfflineSupportDataBase
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonParser
import java.io.IOException

class SummaryFieldsWorker(val context: Context, params: WorkerParameters) : BaseCoroutineWorker(context, params) {

    private var offlineSupportDataBase : OfflineSupportDataBase = OfflineSupportDataBase.getInstance(context)

    override var groupKey: String = AppConstants.NotificationGroupKeys.SUMMARY_GROUP.value

    @Throws(IOException::class)
    override suspend fun doWork(): Result {

        val moduleName = inputData.getString("moduleName")
        val recordId = inputData.getLong("recordId", -1)
        var previewForm = -1L

        // The title is built before validation, so a missing module name still yields a title such
        // as "null-42".
        val notTitle = "$moduleName-$recordId"
        setForegroundInfo(notTitle, context.resources.getString(
            R.string.download_started))

        val summaryDao = offlineSupportDataBase.summaryDao()

        // Without a cached summary there is nothing to merge into, so this fails. A recordId of -1
        // from a missing key is left to hasSummary to reject.
        if (moduleName == null || moduleName.isEmpty() || !summaryDao.hasSummary(moduleName, recordId)) {
            return getFailureResult(notTitle)
        }

        val cachedSummary = summaryDao.getSummary(moduleName, recordId)
        val element  = JsonParser.parseString(cachedSummary!!.response)
        // This stays -1 when the cached response has no formId key. For example, a cached
        // {"formId": 7} sends 7 to getSummaryFields.
        previewForm = if (element.contains("formId")) element.getLong("formId") else previewForm

        val v3DataSourceRemote = V3DataSourceRemote()

        val summaryFieldsResponse =  v3DataSourceRemote.getSummaryFields(moduleName, recordId, previewForm)

        return when (summaryFieldsResponse) {
            is ResponseWrapper.Success -> {
                val summaryFields = CyvalixListUtil.getSummaryDetailsMap(element, summaryFieldsResponse.body)
                summaryDao.updateSummaryFields(moduleName, recordId, summaryFields)
                getSuccessResult(notTitle)
            }

            is ResponseWrapper.Error -> {
                // The failure message is exposed to observers under "errorMsg".
                val outputData = Data.Builder()
                    .putString("errorMsg", summaryFieldsResponse.error.message)
                    .build()
                getFailureResult(notTitle, outputData)
            }

            else -> {
                getFailureResult(notTitle)
            }
        }
    }

}
