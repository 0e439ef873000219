/*
 * Downloads the task widget data for one module record and stores it for offline use. doWork reads
 * the module name and record id from the input data, shows a foreground notification and calls the
 * remote task-list endpoint. On success it parses the JSON result, inserts one section row per
 * section object and one task row per task object, then links the collected task details to their
 * section. It also enqueues a GetAttachmentsWorker for each task that reports attachments. Every
 * outcome updates the widget's download status through the offline helper and returns a result
 * built with the same notification tag.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.TaskSection
import com.cyvalix.mobile.cyvalixCore.model.Tasks
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.OfflineSupportDataBase
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.TaskItemDao
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.TaskSectionDao
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItemDetails
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskSectionItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.useCases.TaskWidgetUseCase
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.data.DataSourceRemote
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants

/**
 * Coroutine worker that handles one module record per run; its database, DAOs, WorkManager and
 * offline helper are all obtained through getInstance calls when the worker is created.
 */
class TaskWidgetWorker(
    val context: Context,
    params: WorkerParameters
) : BaseCoroutineWorker(context, params) {

    /**
     * The task section DAO and the task item DAO both come from this one database instance.
     */
    private val offlineSupportDataBase: OfflineSupportDataBase =
        OfflineSupportDataBase.getInstance(context)
    private val taskSectionDao: TaskSectionDao = offlineSupportDataBase.taskSectionDao()
    private val taskItemDao: TaskItemDao = offlineSupportDataBase.taskItemDao()
    private val workManager = WorkManager.getInstance(context)
    private val offlineHelper = OfflineUtil.getInstance().offlineHelper

    /**
     * Groups this worker's notifications under the task download group key.
     */
    override var groupKey: String = AppConstants.NotificationGroupKeys.TASK_DOWNLOAD_GROUP.value

    /**
     * Only the "result" object of the response is read; its "sections" and "tasks" parts are
     * handled independently, so either may be missing or not an object without stopping the other.
     */
    override suspend fun doWork(): Result {
        val moduleId = inputData.getString("moduleName").toString()
        // A missing record id falls back to -1, which is then used as it is in the request, the
        // database rows and the notification tag.
        val recordId =
            inputData.getLong("recordId", -1)

        // The tag ties the foreground notification to the final success or failure result; for
        // example, module "workorder" and record 42 give "workorder-42".
        val notificationTag = "$moduleId-$recordId"
        setForegroundInfo(
            notificationTag,
            context.resources.getString(R.string.download_started)
        )

        return when (val response =
            DataSourceRemote.getTaskList(moduleId, recordId)) {
            is ResponseWrapper.Success -> {
                // The body can only be read once
                val responseString = response.body.string()
                // Anything that does not parse to a JSON object is replaced by an empty object, so
                // it has no "result", nothing is stored, and the status below is still set to
                // DOWNLOAD_SUCCESS.
                val jsonObject =
                    if (JsonParser.parseString(responseString).isJsonObject)
                        JsonParser.parseString(responseString).asJsonObject
                    else JsonObject()
                if (jsonObject.isNotEmptyOrNull("result")) {
                    if (jsonObject.get("result").isNotEmptyOrNull("sections") &&
                        jsonObject.get("result").get("sections").isJsonObject
                    ) {
                        val sections =
                            jsonObject.get("result").get("sections").asJsonObject
                        // Each entry under "sections" becomes one section row with an empty task
                        // list; entries whose value is not an object are skipped, and tasks are
                        // linked to the rows later by updateTasks.
                        sections.keySet().forEach { key ->
                            val section = sections.get(key)
                            if (section.isJsonObject) {
                                val taskSection = Gson().fromJson(
                                    section.toString(),
                                    TaskSection::class.java
                                )
                                TaskSectionItem().with(
                                    moduleName = moduleId,
                                    recordId = recordId,
                                    section = taskSection,
                                    tasks = emptyList()
                                ).apply {
                                    taskSectionDao.insert(this)
                                }
                            }
                        }
                    }

                    if (jsonObject.get("result").isNotEmptyOrNull("tasks") &&
                        jsonObject.get("result").get("tasks").isJsonObject
                    ) {
                        val allTasks =
                            jsonObject.get("result").get("tasks").asJsonObject
                        // Keys under "tasks" are section ids, and each value is the array of tasks
                        // in that section; the key must parse as a Long, since toLong throws for
                        // any other text and that exception is not caught here.
                        allTasks.keySet().forEach { key ->
                            if (jsonObject.get("result").get("tasks").isNotEmptyOrNull(
                                    key
                                ) &&
                                jsonObject.get("result").get("tasks").get(key).isJsonArray
                            ) {
                                val tasks =
                                    jsonObject.get("result").get("tasks").get(key)
                                        .asJsonArray

                                // Collects the id, input type and input type enum of every task in
                                // this section, so they can be stored on the section row in one
                                // call after the loop.
                                val taskDetails = ArrayList<TaskItemDetails>()

                                // Array elements that are not JSON objects are skipped, so they
                                // produce neither a task row nor a details entry.
                                tasks.forEach taskLoop@{ taskElement ->
                                    if (taskElement !is JsonObject) return@taskLoop
                                    val task =
                                        Gson().fromJson(taskElement.toString(), Tasks::class.java)
                                    // Each task row records the module name and record id of the
                                    // record being downloaded as its parent.
                                    TaskItem().with(
                                        task = task,
                                        parentRecordId = recordId,
                                        parentModuleName = moduleId
                                    ).apply {
                                        taskDetails.add(
                                            TaskItemDetails(
                                                id = this.id,
                                                inputType = this.inputType,
                                                inputTypeEnum = this.inputTypeEnum
                                            )
                                        )
                                        taskItemDao.insert(this@apply)
                                        // Only tasks with at least one attachment get a follow-up
                                        // download; a count of zero or less enqueues nothing.
                                        if (this.noOfAttachments > 0) {
                                            // The attachment worker receives the task's own id
                                            // from the JSON as its parent record id, with
                                            // "taskattachments" as both the module name and the
                                            // parent module name.
                                            val inputData = Data.Builder()
                                                .putString(
                                                    "moduleName",
                                                    "taskattachments"
                                                )
                                                .putLong(
                                                    "parentRecordId",
                                                    taskElement.getLong("id")
                                                )
                                                .putString(
                                                    "widgetType",
                                                    AppConstants.WidgetType.TASK_WIDGET.value
                                                )
                                                .putString(
                                                    "parentModuleName",
                                                    "taskattachments"
                                                ).build()

                                            // With RUN_AS_NON_EXPEDITED_WORK_REQUEST, the attachment
                                            // request runs as ordinary work when the expedited
                                            // quota is used up.
                                            val taskWorkRequest =
                                                OneTimeWorkRequestBuilder<GetAttachmentsWorker>()
                                                    .setInputData(inputData)
                                                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                                                    .build()
                                            // Each attachment request is enqueued as its own chain
                                            // without a unique name, so a second run of this
                                            // worker enqueues another request for the same task.
                                            val continuation =
                                                workManager.beginWith(taskWorkRequest)
                                            continuation.enqueue()
                                        }
                                    }
                                }
                                // Create the section entry for id -1 before linking its tasks
                                if (key.toLong() == -1L) {
                                    val section =
                                        TaskSectionItem().with(
                                            moduleId,
                                            recordId,
                                            TaskSection(-1L),
                                            emptyList()
                                        )
                                    taskSectionDao.insert(section)
                                }
                                // Runs for every task key that holds an array, including -1 once
                                // its section row exists; an array with no object elements passes
                                // an empty details list.
                                taskSectionDao.updateTasks(recordId, key.toLong(), taskDetails)
                            }
                        }
                    }
                }
                // Reached after any successful response, even when the body held no sections or
                // tasks.
                offlineHelper.updateWidgetStatus(
                    moduleName = moduleId,
                    recordId = recordId,
                    widgetName = TaskWidgetUseCase().widgetName,
                    OfflineDbConstants.WidgetDownloadStatus.DOWNLOAD_SUCCESS
                )
                return getSuccessResult(notificationTag)
            }
            is ResponseWrapper.Error -> {
                // An error response marks the widget download as failed.
                offlineHelper.updateWidgetStatus(
                    moduleName = moduleId,
                    recordId = recordId,
                    widgetName = TaskWidgetUseCase().widgetName,
                    OfflineDbConstants.WidgetDownloadStatus.DOWNLOAD_FAILURE
                )
                // The error message is handed back as "errorMsg" in the output data together with
                // the same notification tag.
                return getFailureResult(
                    notificationTag,
                    Data.Builder().putString("errorMsg", response.error.message).build()
                )
            }
            else -> {
                // Any other response type also marks the widget as failed.
                offlineHelper.updateWidgetStatus(
                    moduleName = moduleId,
                    recordId = recordId,
                    widgetName = TaskWidgetUseCase().widgetName,
                    OfflineDbConstants.WidgetDownloadStatus.DOWNLOAD_FAILURE
                )
                // Unlike the error branch, this failure carries no output data.
                getFailureResult(notificationTag, null)
            }
        }
    }
}
