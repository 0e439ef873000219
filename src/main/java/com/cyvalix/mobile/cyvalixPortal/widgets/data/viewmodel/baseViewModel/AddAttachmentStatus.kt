package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel

import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.OfflineAttachment
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetViewModelData

/**
 * Class to identify the Status of Adding an attachment to external Widget
 * Model This model used to handle events of the Result of Adding an Attachment to the Record
 * defined Model class of the base WidgetVM class
 */

data class AddAttachmentStatus constructor(override val widgetId: Int, val offlineAttachment: OfflineAttachment, val isSuccess: Boolean) :
    WidgetViewModelData()
