/*
 * Changes a task's status while offline in three steps, in this order: it updates the local task
 * row, queues an action log for later syncing, and then adjusts the closed-task count in the
 * cached summary. The first two steps always run. The summary step is skipped when no summary is
 * stored or when its response is not a JSON object.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import com.cyvalix.mobile.cyvalixCore.model.Status
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.cyvalix.mobile.cyvalixPortal.woTasks.data.model.TaskItemNavigator
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants

suspend fun OfflineTaskVM.updateTaskStatus(
    taskItemData: TaskItemNavigator,
    type: AppConstants.TaskTypes,
    task: TaskItem
) {
    // Status gets the enum name, while statusNew stores the enum's type value.
    taskItemDao.updateTaskStatus(
        taskId = taskItemData.taskId,
        status = Status(type.name),
        statusNew = type.type,
        statusNewEnum = type.name,
    )

    // The log is marked TO_BE_SYNCED with the SERIES pattern, and its json payload comes from
    // createTaskStatusJson.
    offlineHelper.addOfflineActionLog(
        OfflineUtil.getInstance().createOfflineActionLog(
            moduleName = taskItemData.moduleName,
            recordId = taskItemData.id,
            widgetName = AppConstants.WidgetType.TASK_WIDGET.value,
            widgetAction = AppConstants.OfflineWidgetActions.TASK_STATUS_UPDATE,
            displayMessage = "${task.subject} - Task Status Changed",
            actionStatus = OfflineDbConstants.ActionStatus.TO_BE_SYNCED,
            syncPattern = OfflineDbConstants.ActionSyncPattern.SERIES,
            json = createTaskStatusJson(task, type).toString()
        )
    )

    // If there is no summary, the function returns here, but the task update and the log above are
    // kept.
    val summary = summaryDao.getSummary(
        moduleName = taskItemData.moduleName,
        recordId = taskItemData.id
    ) ?: return

    // A response that is not an object, such as an array, is left unchanged.
    if (JsonParser.parseString(summary.response).isJsonObject) {
        val summaryResponse: JsonObject = JsonParser.parseString(summary.response).asJsonObject
        // Example: a count of 3 becomes 4 for CLOSED and 2 for OPEN; ALL_TASKS leaves it at 3.
        var noOfClosedTasks = summaryResponse.getInt("noOfClosedTasks")
        when (type) {
            AppConstants.TaskTypes.OPEN -> {
                noOfClosedTasks = noOfClosedTasks.minus(1)
            }

            AppConstants.TaskTypes.ALL_TASKS -> {}
            AppConstants.TaskTypes.CLOSED -> {
                noOfClosedTasks = noOfClosedTasks.plus(1)
            }
        }

        // addProperty overwrites the old count, and the whole object is then written back as a
        // string.
        summaryResponse.addProperty("noOfClosedTasks", noOfClosedTasks)

        summaryDao.updateResponse(
            moduleName = taskItemData.moduleName,
            recordId = taskItemData.id,
            response = summaryResponse.toString()
        )
    }
}
