package com.cyvalix.mobile.cyvalixCore.model

import com.google.gson.JsonObject

/**
 * A bookable slot of a facility: start and end (epoch ms) and its price.
 */
data class FacilityTimeSlot(
    var id: Long = 0,
    var slotStartTime: Long = 0,
    var slotEndTime: Long = 0,
    var price: Double = 0.0,
) {
    /**
     * Fills this slot from {"slotStartTime":..,"slotEndTime":..}; null when either time is
     * missing.
     */
    fun fromJson(json: JsonObject, pricePerSlot: Double): FacilityTimeSlot? {
        val start = json.get("slotStartTime")
        val end = json.get("slotEndTime")
        if (start == null || start.isJsonNull || end == null || end.isJsonNull) return null
        json.get("id")?.takeIf { !it.isJsonNull }?.let { id = it.asLong }
        slotStartTime = start.asLong
        slotEndTime = end.asLong
        price = pricePerSlot
        return this
    }
}
