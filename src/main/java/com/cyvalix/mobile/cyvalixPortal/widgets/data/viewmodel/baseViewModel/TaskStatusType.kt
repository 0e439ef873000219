package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel

import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetViewModelData

/**
 * The task type picked in the status widget identified by widgetId.
 */
data class TaskStatusType(override val widgetId: Int, val type: AppConstants.TaskTypes) : WidgetViewModelData()
