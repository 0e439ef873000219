/*
 * Tags a widget id with a task type and a success flag, as WidgetViewModelData.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel

import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetViewModelData

/**
 * Data class equality compares all three fields.
 */
data class TaskStatusUpdate(override val widgetId: Int, val type: AppConstants.TaskTypes, val isSuccess: Boolean) : WidgetViewModelData()
