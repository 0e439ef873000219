/*
 * Parcelable record that places one field in a widget group's grid by row, column and span, and
 * carries nested Field and parent-lookup data.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only field and widgetId lack defaults, so every caller must pass them, even as null.
 */
@Parcelize
data class Fields(
    val colIndex: Int? = -1,
    val colSpan: Int? = -1,
    val displayName: String? = "",
    val field: Field?,
    val fieldId: Long? = -1,
    val id: Long? = -1,
    val name: String? = "",
    val parentLookupField: ParentLookupField? = null,
    val parentLookupFieldId: Long? = -1,
    val rowIndex: Int? = -1,
    val secondLevelLookup: Boolean? = false,
    val widgetGroupId: Int? = -1,
    val widgetId: Int?
) : Parcelable
