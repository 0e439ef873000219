package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel

import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.OfflineAttachment
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetViewModelData

/**
 * This class used to handle the Event of adding an attachment to the task item
 * @param offlineAttachment This bundle holds the Task Attachment, if we add new attachment then
 * this value of the addition of the Attachment
 * @param type This used to identify the Task Attachment Add, Update, or get Attachment
 * @param isSuccess This used to get the event of addition operation for the task
 * @param widgetId This used to get the Result for the operation of the Add a Task Attachment
 * Response
 */
data class TaskAttachmentStatus constructor(
    override val widgetId: Int,
    val offlineAttachment: OfflineAttachment,
    val isSuccess: Boolean,
    val type: AppConstants.TaskAttachmentType
) : WidgetViewModelData()
