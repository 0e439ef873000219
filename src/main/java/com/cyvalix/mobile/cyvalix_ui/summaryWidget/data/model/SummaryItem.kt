package com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model

import com.cyvalix.mobile.cyvalixCore.model.Attachment
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.viewmodel.LookupItem

/**
 * One summary row: the field's label (key) and display value, its data type name (enumType),
 * and what a tap opens. type is 1 for a lookup whose module can be opened, -1 otherwise; id is
 * the linked record (-1 for none) in moduleName.
 */
data class SummaryItem(
    val key: String = "",
    val value: String = "",
    val urlLink: String = "",
    val enumType: String = "",
    val file: Attachment? = null,
    val id: Long = -1,
    val type: Int = -1,
    val moduleName: String = "",
    val moduleId: Long? = -1,
    val clickable: Boolean = false,
    val fieldName: String = "",
    val secondLevelLookup: Boolean = false,
    val lookupItemList: List<LookupItem> = emptyList()
)
