package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.OfflineAttachment
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetViewModelData

/**
 * AttachmentVMData is a class that extends from WidgetViewModelData and takes in a widget id and a
 * ResponseWrapper of list of OfflineAttachment and Error class types as its parameters.
 */

data class AttachmentVMData constructor(
    override val widgetId: Int,
    val data: ResponseWrapper<List<OfflineAttachment>, Error>
) : WidgetViewModelData()
