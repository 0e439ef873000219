/*
 * Keys a trigger to a form field; siteId and facilityId default -1, widgetId 0.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel

import com.cyvalix.mobile.cyvalixCore.Constants

data class FormRule(
    val triggerType: Constants.TriggerType,
    val formId: Long,
    val fieldId: Long,
    val siteId: Long = -1,
    val widgetId: Int = 0,
    val facilityId: Long = -1
)
