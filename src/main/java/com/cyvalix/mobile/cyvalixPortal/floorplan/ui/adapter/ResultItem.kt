package com.cyvalix.mobile.cyvalixPortal.floorplan.ui.adapter

/**
 * One search hit on the floor plan: its name (key), its kind (type, see
 * SearchFilterUtil.FILTER_TYPE), a short status line (description) and the record as JSON text
 * (data).
 */
data class ResultItem(
    val key: String,
    val type: Int,
    var description: String?,
    val data: String
)
