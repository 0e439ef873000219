package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

import com.cyvalix.mobile.cyvalixCore.model.TimeSlotData

/**
 * A facility's bookable slots for one day. widgetId is stamped by TimeSlotViewModel with the
 * widget that asked for them.
 */
data class FacilitySlot(
    val timeSlotData: TimeSlotData,
    var widgetId: Int = -1
)
