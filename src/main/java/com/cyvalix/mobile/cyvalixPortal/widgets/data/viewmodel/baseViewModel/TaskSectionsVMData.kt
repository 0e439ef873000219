/*
 * Pairs a widget id with a wrapped list of task section items or Error, as WidgetViewModelData.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskSectionItem
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetViewModelData

/**
 * The list type is not nullable, unlike the single-item classes.
 */
data class TaskSectionsVMData(
        override val widgetId: Int,
        val data: ResponseWrapper<List<TaskSectionItem>, Error>
) : WidgetViewModelData()
