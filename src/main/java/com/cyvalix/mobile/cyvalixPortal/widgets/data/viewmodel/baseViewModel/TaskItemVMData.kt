/*
 * Pairs a widget id with a wrapped single task item or Error, as WidgetViewModelData.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItem
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetViewModelData

/**
 * Nullable payload allows a result with no item.
 */
data class TaskItemVMData (
        override val widgetId: Int,
        val data: ResponseWrapper<TaskItem?, Error>
) : WidgetViewModelData()
