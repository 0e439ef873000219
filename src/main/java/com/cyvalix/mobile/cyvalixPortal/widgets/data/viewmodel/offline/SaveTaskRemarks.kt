/*
 * Saves changed task remarks offline in the same two steps as the input save. The local row is
 * updated first. A pending task data update log is then queued for series sync, and its JSON body
 * carries the remarks.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.cyvalix.mobile.cyvalixPortal.woTasks.data.model.TaskItemNavigator
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants

// Stores the remarks locally and queues the change for sync.
internal suspend fun OfflineTaskVM.saveTaskRemarks(taskItemData: TaskItemNavigator, remarks: String, taskItem: TaskItem) {
    // The row is found by taskId, while the log uses the navigator's id and module name.
    taskItemDao.updateTaskRemarks(taskItemData.taskId, remarks)
    // Remarks go in as the second positional argument of createTaskUpdateJson, whereas the input
    // save passes inputValue by name.
    offlineHelper.addOfflineActionLog(
        OfflineUtil.getInstance().createOfflineActionLog(
            taskItemData.moduleName,
            taskItemData.id,
            AppConstants.WidgetType.TASK_WIDGET.value, AppConstants.OfflineWidgetActions.TASK_DATA_UPDATE,
            "${taskItem.subject} - Task Remarks Changed",
            OfflineDbConstants.ActionStatus.TO_BE_SYNCED, OfflineDbConstants.ActionSyncPattern.SERIES,
            createTaskUpdateJson(taskItem, remarks).toString()
        )
    )
}
