/*
 * Pairs a group name with its list of summary items.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget

import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.SummaryItem

data class SummaryGroup(
    val groupName: String,
    val summaryItemList: List<SummaryItem>
)
