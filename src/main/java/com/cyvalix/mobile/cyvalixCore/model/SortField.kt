package com.cyvalix.mobile.cyvalixCore.model

/**
 * A column a view sorts by, ascending or not.
 */
data class SortField(
    val fieldName: String? = null,
    val isAscending: Boolean = true,
)
