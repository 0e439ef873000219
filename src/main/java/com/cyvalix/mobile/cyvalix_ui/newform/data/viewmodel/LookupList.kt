package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

import com.cyvalix.mobile.cyvalixCore.model.PickList

/**
 * The options of a lookup module, tagged with the widget that asked for them.
 */
data class LookupList(
    val data: List<PickList>,
    val widgetId: Int
)
