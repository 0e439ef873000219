/*
 * Pairs a list of facility time slots with maxBooking, defaulting to empty and 1.
 */
package com.cyvalix.mobile.cyvalixCore.model

data class TimeSlotData(
    val slots: List<FacilityTimeSlot> = emptyList(),
    val maxBooking: Int = 1
)
