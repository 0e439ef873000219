/*
 * Runs as a WorkManager coroutine job that makes one GET request with a newly built HeaderDetails.
 * A success response is parsed as JSON and, when it holds a "result" object, that object replaces
 * the stored units. Any other response ends the work as a failure and leaves the stored units
 * unchanged.
 */
package com.cyvalix.mobile.cyvalixPortal.splashSync.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.model.HeaderDetails
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import org.json.JSONObject

/**
 * Fetches the reading-field units and keeps their "result" object in preferences, where the task
 * screens read the units of each metric.
 */
class ReadingFieldsWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {
        val apiSource = API.newApiSource(headerDetails = HeaderDetails())
        return when (val response = apiSource.get(AppConstants.readingFieldsURL)) {
            is ResponseWrapper.Success -> {
                // optJSONObject gives null when "result" is missing or is not an object; a body
                // that is not a JSON object makes the constructor throw.
                val result = JSONObject(response.body.string()).optJSONObject("result")
                if (result != null) {
                    CyvalixUtil.getInstance().preference.readingFieldUnits = result
                }
                // A success with no "result" still reports success, so the previously stored units
                // stay in place.
                Result.success()
            }
            else -> Result.failure()
        }
    }
}
