/*
 * Callback through which a view reports the selected task type.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.ui.views

import com.cyvalix.mobile.cyvalixPortal.AppConstants

interface TaskStatusListener {
    fun updateSelectedType(value: AppConstants.TaskTypes)
}
