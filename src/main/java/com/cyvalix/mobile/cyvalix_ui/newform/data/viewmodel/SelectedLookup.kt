package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

import com.cyvalix.mobile.cyvalixCore.model.PickList

/**
 * A looked-up record, tagged with the widget that asked for it.
 */
data class SelectedLookup(
    val pickList: PickList,
    val widgetId: Int
)
