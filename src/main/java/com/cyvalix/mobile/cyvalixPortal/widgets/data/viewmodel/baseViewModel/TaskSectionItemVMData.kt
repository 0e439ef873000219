/*
 * Pairs a widget id with a wrapped single task section item or Error, as WidgetViewModelData.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskSectionItem
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetViewModelData

/**
 * Nullable payload allows a result without any section item.
 */
data class TaskSectionItemVMData (
        override val widgetId: Int,
        val data: ResponseWrapper<TaskSectionItem?, Error>
) : WidgetViewModelData()
