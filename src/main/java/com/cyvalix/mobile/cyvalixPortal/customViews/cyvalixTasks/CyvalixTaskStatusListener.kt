/*
 * Callback contract for task list events; the default list view calls only onTaskRefresh, on
 * pull-to-refresh, and onAddTask, on the add button.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixTasks

import com.cyvalix.mobile.cyvalixCore.model.TaskSection
import com.cyvalix.mobile.cyvalixCore.model.Tasks

interface CyvalixTaskStatusListener {
    fun onUpdateTaskStatus(sectionName: String, recordId: Long)
    fun closeAllTask(validate: Boolean, recordId: Long?, sectionTaskList: List<Tasks>)
    fun onTaskRefresh()
    fun onTaskTypeChanged(fieldName: String)
    fun callAddTaskActivity(titleId: String, recordId: Long, sectionList: List<TaskSection>, isFromSection: Boolean = false)
    fun onAddTask()
}
