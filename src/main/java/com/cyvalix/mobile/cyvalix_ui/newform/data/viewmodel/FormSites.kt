package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

import com.cyvalix.mobile.cyvalixCore.model.PickList

/**
 * The sites a user can pick, tagged with the widget that asked for them.
 */
data class FormSites(
    val sites: List<PickList>,
    val widgetId: Int
)
