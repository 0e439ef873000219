/*
 * Runs as a WorkManager job that sends one queued task-input update to the server and turns the
 * reply into a work result. doWork reads the payload, log key and tab id from inputData, takes the
 * task id and inner body out of the payload, shows a foreground notification labelled with the
 * task number, then posts the body with an X-Tab-Id header. logPrimaryKey is assigned before any
 * inherited result helper runs, and every branch after the request builds its result through
 * getSuccessResult or getFailureResult.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.JsonUtil
import com.cyvalix.mobile.cyvalixCore.auth.model.HeaderDetails
import com.cyvalix.mobile.cyvalixCore.model.TaskError
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getLongOrNull
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.R
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class TaskDataUpdateWorker(context: Context, params: WorkerParameters) : BaseSyncActionWorker(context, params) {

    /**
     * Holds the "logTime" input value; it stays -1 until doWork assigns it, and is also -1 when
     * that key is absent.
     */
    override var logPrimaryKey = -1L
    override var groupKey = AppConstants.NotificationGroupKeys.TASK_UPDATE_GROUP.value

    override suspend fun doWork(): Result {
        val moduleName = inputData.getString("moduleName").toString()
        val recordId = inputData.getLong("recordId", -1L)
        val payload = inputData.getString("payload").toString()
        logPrimaryKey = inputData.getLong("logTime", -1L)
        val tabId = inputData.getLong("tabId", -1)

        // Both checks must pass before anything is parsed or sent, e.g.
        // {"taskId":42,"payload":"{...}"} proceeds, while non-JSON text, or a taskId for which
        // getLongOrNull gives null, returns Result.failure() without a network call.
        return if (JsonUtil.isJSONObject(payload) && JSONObject(payload).getLongOrNull("taskId") != null) {
            val jsonObject = JSONObject(payload)
            val taskId = jsonObject.getLong("taskId")
            // org.json getString coerces the stored value to text, so the value under "payload" is
            // posted as the request body text whether it was stored as a string or as a nested
            // object.
            val updatePayload = jsonObject.getString("payload")
            setForegroundInfo("Task #$taskId", ctx.resources.getString(R.string.task_updating))
            // tabHeaderMap is inherited and changed here, so this run's tab id replaces any
            // earlier X-Tab-Id before the request; with no tabId input the header is "-1".
            tabHeaderMap["X-Tab-Id"] = tabId.toString()
            val response = API.newApiSource(headerDetails = HeaderDetails(true))
                .customPost(
                    UrlBuilder.updateTaskInputUrl(true),
                    updatePayload.toRequestBody("application/json; charset=utf-8".toMediaType()),
                    tabHeaderMap
                )
            when (response) {
                is ResponseWrapper.Success -> {
                    // The response body is read once into a Gson tree, which the project's get,
                    // getInt and getString helpers then query.
                    val responseJsonObject = JsonParser.parseString(response.body.string())
                    when {
                        responseJsonObject.getInt("responseCode") != 1 -> {
                            val taskErrors = arrayListOf<TaskError>()
                            //Attempt mapping of task errors received from BE
                            val taskErrorJsonArray = responseJsonObject["result"]["taskErrors"]
                            if (!taskErrorJsonArray.isJsonNull && taskErrorJsonArray.isJsonArray) {
                                for (taskError in taskErrorJsonArray.asJsonArray) {
                                    taskErrors.add(Gson().fromJson(taskError, TaskError::class.java))
                                }
                            }
                            // Only the first error's message goes out as "errorMsg", e.g. three
                            // errors report just taskErrors[0].message.
                            if (taskErrors.size > 0) {
                                getFailureResult("Task #$taskId", workDataOf("errorMsg" to taskErrors[0].message))
                            } else {
                                getSuccessResult("Task #$taskId")
                            }
                        }
                        else -> {
                            getFailureResult("Task #$taskId", workDataOf("errorMsg" to responseJsonObject.getString("message", "")))
                        }
                    }
                }
                is ResponseWrapper.Error -> {
                    // A ResponseWrapper.Error passes its error message on as "errorMsg".
                    getFailureResult("Task #$taskId", workDataOf("errorMsg" to response.error.message))
                }
                else -> {
                    // Any other ResponseWrapper case fails with no output data.
                    getFailureResult("Task #$taskId", null)
                }
            }
        } else {
            Result.failure()
        }
    }
}
