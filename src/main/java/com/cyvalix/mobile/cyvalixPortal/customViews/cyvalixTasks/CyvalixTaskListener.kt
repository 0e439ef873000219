package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixTasks

import com.cyvalix.mobile.cyvalixCore.model.Tasks

/** What a task row asks of its list: save an input, change status, open pictures, remarks, time or details. */
interface CyvalixTaskListener {
    fun onInputReceived(task: Tasks, input: String?, readingUnit: Long)
    fun onTaskStatusChange(task: Tasks, itemPosition: Int)
    fun onTaskPictureInvoked(task: Tasks, itemPosition: Int)
    fun onTaskRemarksInvoked(task: Tasks, itemPosition: Int)
    fun onTaskDataUpdateInvoked(task: Tasks, showRemarksSection: Boolean, showAttachmentsSection: Boolean)
    fun onTaskTimeClicked(task: Tasks, itemPosition: Int)
    fun onTaskTimeCancel(task: Tasks, itemPosition: Int)
    fun onTaskSummaryInvoked(task: Tasks, itemPosition: Int)
}
