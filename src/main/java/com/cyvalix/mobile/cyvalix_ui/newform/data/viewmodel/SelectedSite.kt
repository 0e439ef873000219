package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

import com.cyvalix.mobile.cyvalixCore.model.PickList

/**
 * A site found by id, tagged with the widget that asked for it.
 */
data class SelectedSite(
    val pickList: PickList,
    val widgetId: Int
)
