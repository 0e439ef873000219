package com.cyvalix.mobile.cyvalixCore.model

/**
 * Time a labour worked on a work order (start, end, duration) and what it cost.
 */
data class WOLabor(
    val id: Long? = null,
    var startTime: Long? = null,
    var endTime: Long? = null,
    var duration: Double? = null,
    val labour: Labour? = null,
    val cost: Double = 0.0,
)

/** A labour: who worked and the rate. */
data class Labour(
    val id: Long = 0,
    val name: String? = null,
    val cost: Double = 0.0,
)
