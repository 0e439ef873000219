package com.cyvalix.mobile.cyvalixCore.model

/**
 * The units readings can be taken in, by metric.
 */
data class ReadingFieldUnit(
    val metricsWithUnits: HashMap<Int, List<ReadingUnit>>? = null,
)

/** A unit of a metric, e.g. {"unitId":1,"symbol":"kWh"}. */
data class ReadingUnit(
    val unitId: Long? = null,
    val symbol: String? = null,
)
