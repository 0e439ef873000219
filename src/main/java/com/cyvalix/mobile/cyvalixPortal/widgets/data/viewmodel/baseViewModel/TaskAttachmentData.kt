package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel

import android.graphics.Bitmap
import com.cyvalix.mobile.cyvalixCore.model.Attachment
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetViewModelData

/**
 * Class for handling the attachment of the Task Widget
 * @param attachment This bundle holds the Task Attachment, in case we want to add new Attachment
 * then this value should be null
 * @param attachmentBitmap This is bit map of the attachment, in case we want to add new Attachment
* then this value should be null
 * @param type This used to identify the Task Attachment Add, Update, or get Attachment
 * @param widgetId This used to identify the Widget Id of the Attachment
 */
data class TaskAttachmentData constructor(
    override val widgetId: Int,
    val attachmentBitmap: Bitmap?,
    val attachment: Attachment?,
    val type: AppConstants.TaskAttachmentType
) : WidgetViewModelData()
