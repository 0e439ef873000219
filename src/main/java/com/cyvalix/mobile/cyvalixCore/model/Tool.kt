package com.cyvalix.mobile.cyvalixCore.model

/**
 * A tool in a store room: its type and the quantity at hand.
 */
data class Tool(
    val id: Long? = null,
    val toolType: ToolType? = null,
    var currentQuantity: Double = 0.0,
)
