package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

/**
 * Told the date (millis) and the slot (its start time) the user picked in a TimeSlotView.
 */
interface TimeSlotListener {
    fun updateSelectedDate(value: Long)
    fun updateSelectedSlots(value: Long)
}
