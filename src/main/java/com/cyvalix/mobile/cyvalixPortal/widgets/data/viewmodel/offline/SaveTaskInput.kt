/*
 * Saves a changed task input offline in two steps. The local task row is updated first. Then a
 * pending action log is queued, marked as a task widget data update to sync in series, with a JSON
 * body built from the task and the new input.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.cyvalix.mobile.cyvalixPortal.woTasks.data.model.TaskItemNavigator
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants

// Stores the input locally and queues the change for sync.
internal suspend fun OfflineTaskVM.saveTaskInput(taskItemData: TaskItemNavigator, inputValue: String, taskItem: TaskItem) {
    // The row is found by taskId, while the log below uses the navigator's id and module name.
    taskItemDao.updateTaskInput(taskItemData.taskId, inputValue)
    // The log description names the task by its subject.
    offlineHelper.addOfflineActionLog(
        OfflineUtil.getInstance().createOfflineActionLog(
            taskItemData.moduleName,
            taskItemData.id,
            AppConstants.WidgetType.TASK_WIDGET.value, AppConstants.OfflineWidgetActions.TASK_DATA_UPDATE,
            "${taskItem.subject} - Task Input Value Changed",
            OfflineDbConstants.ActionStatus.TO_BE_SYNCED, OfflineDbConstants.ActionSyncPattern.SERIES,
            createTaskUpdateJson(taskItem, inputValue = inputValue).toString()
        )
    )
}
