package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel

import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetViewModelData

/**
 * Class for Result of the Updating the Status Task Widget
 * @param value This is the task Status, for updating the value of the task
 * @param isSuccess This Object used to handle the Status of the Updated Status of the task
 * @param widgetId This Object used to identify the Widget Id of the updated task
 */
data class TaskDataUpdateStatus constructor(
    override val widgetId: Int,
    val value: String,
    val isSuccess: Boolean
) : WidgetViewModelData()
