package com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.base

import com.cyvalix.mobile.cyvalixPortal.AppConstants

/**
 * What a task row and its attachment dialogs ask of the widget behind them.
 */
interface TaskItemListener {
    fun updateTaskStatus()
    fun onPictureClicked()
    fun invokeTaskRemarks()
    fun invokeTaskAttachments(attachmentType: AppConstants.TaskAttachmentType)
    fun viewAttachment(type: AppConstants.TaskAttachmentType)
    fun addAttachment(type: AppConstants.TaskAttachmentType)
    fun updateInputValue(value: String)
}
