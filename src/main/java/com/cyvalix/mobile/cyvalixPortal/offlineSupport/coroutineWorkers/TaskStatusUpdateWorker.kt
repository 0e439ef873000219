/*
 * Runs as a WorkManager job that posts one queued task status change to the server and maps the
 * reply to a work result. doWork reads the payload, log key and tab id from inputData, takes the
 * task id from the nested "task" object, shows a foreground notification, and sends the whole
 * payload with an X-Tab-Id header. logPrimaryKey is set before the inherited result helpers build
 * the outcome.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.JsonUtil
import com.cyvalix.mobile.cyvalixCore.auth.model.HeaderDetails
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.R
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class TaskStatusUpdateWorker(context: Context, params: WorkerParameters) : BaseSyncActionWorker(context, params) {

    override var logPrimaryKey = -1L
    override var groupKey = AppConstants.NotificationGroupKeys.TASK_UPDATE_GROUP.value

    override suspend fun doWork(): Result {
        val moduleName = inputData.getString("moduleName").toString()
        val recordId = inputData.getLong("recordId", -1L)
        val payload = inputData.getString("payload").toString()
        logPrimaryKey = inputData.getLong("logTime", -1L)
        val tabId = inputData.getLong("tabId", -1)

        // The payload must be a JSON object whose "task" value is itself an object, e.g.
        // {"task":{"id":7}}; otherwise the job fails without any request.
        return if (JsonUtil.isJSONObject(payload) && JsonUtil.isJSONObject(JSONObject(payload).getString("task"))) {
            // taskId only labels the notification and results; the full payload, not just "task",
            // becomes the request body.
            val taskId = JSONObject(payload).getJSONObject("task").getLong("id")
            setForegroundInfo("Task #$taskId", ctx.resources.getString(R.string.task_updating))
            // Overwrites the inherited X-Tab-Id entry with this run's tab id, or "-1" when no
            // tabId was given.
            tabHeaderMap["X-Tab-Id"] = tabId.toString()
            val response = API.newApiSource(headerDetails = HeaderDetails(true))
                .customPost(
                    UrlBuilder.updateTaskStatusUrl(),
                    payload.toRequestBody("application/json; charset=utf-8".toMediaType()),
                    tabHeaderMap
                )
            when (response) {
                is ResponseWrapper.Success -> {
                    // The body is read once and parsed into a Gson tree for the checks below.
                    val responseJsonObject = JsonParser.parseString(response.body.string())
                    when {
                        responseJsonObject.getInt("responseCode") == 1 -> {
                            // The server's "message" field, or "" by default, is passed on as
                            // "errorMsg" in the failure data.
                            getFailureResult("Task #$taskId", workDataOf("errorMsg" to responseJsonObject.getString("message", "")))
                        }
                        else -> {
                            getSuccessResult("Task #$taskId")
                        }
                    }
                }
                is ResponseWrapper.Error -> {
                    // The error message carried by ResponseWrapper.Error becomes "errorMsg".
                    getFailureResult("Task #$taskId", workDataOf("errorMsg" to response.error.message))
                }
                else -> {
                    // Any other response type fails with no output data.
                    getFailureResult("Task #$taskId", null)
                }
            }
        } else {
            Result.failure()
        }
    }
}
