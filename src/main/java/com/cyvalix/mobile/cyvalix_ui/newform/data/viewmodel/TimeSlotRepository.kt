/*
 * Wraps the facility time-slot request in a flow that runs it on the IO dispatcher.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.form.FormList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Loads a facility's slots between two times; a failed request emits null.
 */
object TimeSlotRepository {

    fun getFacilitySlots(
        moduleName: String,
        startTime: Long,
        endTime: Long,
        facilityId: Long
    ): Flow<FacilitySlot?> = flow {
        // Runs only when the flow is collected, and again for each collection.
        val response = FormList().getFacilityTimeSlots(moduleName, startTime, endTime, facilityId)
        // One value per collection; the slot keeps the default widgetId of -1 here.
        emit(if (response is ResponseWrapper.Success) FacilitySlot(response.body) else null)
    }.flowOn(Dispatchers.IO)
}
