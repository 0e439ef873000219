/*
 * Fetches a record summary from the remote source and stores it in the offline database, where
 * SummarySupplementsWorker later reads it. While it runs, a foreground notification keyed
 * "module-recordId" is shown. A success response is saved and reported as success. An error
 * response returns failure with the error message as output, and a null module name also ends in
 * failure.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers

import android.content.Context
import androidx.work.Data
import androidx.work.WorkerParameters
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.v3.V3DataSourceRemote
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.OfflineSupportDataBase
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.SummaryResponse

class SummaryWorker(
    val context: Context,
    params: WorkerParameters
) : BaseCoroutineWorker(context, params) {

    private var offlineSupportDataBase = OfflineSupportDataBase.getInstance(context)

    override var groupKey: String = AppConstants.NotificationGroupKeys.SUMMARY_GROUP.value

    override suspend fun doWork(): Result {
        val moduleName = inputData.getString("moduleName")
        val recordId = inputData.getLong("recordId", -1L)

        // The foreground notification is set before the network call; for example, module "Orders"
        // with record 42 gives the key "Orders-42".
        setForegroundInfo("$moduleName-$recordId", context.resources.getString(R.string.download_started))

        // With a null module name no request is made, and the null result falls through to the
        // final failure.
        val responseWrapper = moduleName?.run {

            V3DataSourceRemote().getSummary(this, recordId)
        }

        when (responseWrapper) {
            is ResponseWrapper.Success -> {
                // The response body is stored together with its module name and record id.
                val summaryResponse =
                    SummaryResponse().with(moduleName, recordId, responseWrapper.body)
                offlineSupportDataBase.summaryDao().insert(summaryResponse)

                return getSuccessResult("$moduleName-$recordId")
            }

            is ResponseWrapper.Error -> {
                // The error message is passed back to observers under the "errorMsg" key.
                val outputData = Data.Builder()
                    .putString(
                        "errorMsg",
                        responseWrapper.error.message
                    ).build()

                return getFailureResult("$moduleName-$recordId", outputData)
            }

            else -> {}
        }

        // Reached for a null module name or any other response type.
        return getFailureResult("$moduleName-$recordId", null)
    }
}
