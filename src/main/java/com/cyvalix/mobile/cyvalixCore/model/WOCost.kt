package com.cyvalix.mobile.cyvalixCore.model

/**
 * A planned cost line of a work order (items, labour, tools, services).
 */
data class WOCost(
    val name: String,
    val cost: Double,
    val costType: Int = 0,
    val id: Long = -1L,
)

/**
 * An actual cost line of a work order; costTypeEnum tells its kind.
 */
data class WorkorderCost(
    val id: Long = 0,
    val name: String? = null,
    val cost: Double = 0.0,
    val quantity: Double = 0.0,
    val costType: Int = 0,
    val costTypeEnum: String? = null,
)
