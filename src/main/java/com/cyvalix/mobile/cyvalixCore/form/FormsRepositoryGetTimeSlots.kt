package com.cyvalix.mobile.cyvalixCore.form

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

/**
 * Flow body that emits the facility's time slots between startTime and endTime once, as the raw
 * response.
 */
internal class FormsRepositoryGetTimeSlots(
    private val moduleName: String,
    private val startTime: Long,
    private val endTime: Long,
    private val id: Long
) : suspend (FlowCollector<ResponseWrapper<ResponseBody, Error>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ResponseWrapper<ResponseBody, Error>>) {
        collector.emit(FormList.getTimeSlots(moduleName, startTime, endTime, id))
    }
}
