package com.cyvalix.mobile.cyvalixCore.model

/** An item used on a work order. */
data class WOItem(
    val id: Long = 0,
    val itemType: ItemType? = null,
    val quantity: Double = 0.0,
    val cost: Double = 0.0,
)

/** A service done on a work order, with when it was done (start, end, duration). */
data class WOService(
    val id: Long = 0,
    val name: String? = null,
    val quantity: Double = 0.0,
    val cost: Double = 0.0,
    val startTime: Long = 0,
    val endTime: Long = 0,
    val duration: Double = 0.0,
)

/** A tool used on a work order, with when it was used (start, end, duration). */
data class WOTool(
    val id: Long = 0,
    val toolType: ToolType? = null,
    val quantity: Double = 0.0,
    val cost: Double = 0.0,
    val startTime: Long = 0,
    val endTime: Long = 0,
    val duration: Double = 0.0,
)
