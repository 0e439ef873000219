/*
 * Loads facility time slots for one day and publishes them through a MediatorLiveData.
 * getFacilitySlots works out a time window in the org time zone, turns the repository flow for
 * that window into LiveData, and tags each non-null response with the requesting widget id before
 * posting it. Each call adds another source to the same mediator.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.base.BaseViewModel

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

class TimeSlotViewModel : BaseViewModel() {
    var facilitySlots = MediatorLiveData<FacilitySlot>()
    fun getFacilitySlots(widgetId :Int,moduleName:String, date: Long,facilityId:Long) {
        var fromTime = date
        // The default window is 24 hours from date; for example, date 1000 gives toTime
        // 86,401,000.
        var toTime = date + TimeUnit.DAYS.toMillis(1)
        val clndr: Calendar = Calendar.getInstance()
        clndr.timeZone = DateFilterUtil.getOrgTimeZone()
        clndr.timeInMillis = date
        // For today the window runs from 5 seconds after now up to the next midnight in the org
        // time zone, so a call at 22:00 covers about 22:00:05 to 00:00.
        if (DateFilterUtil.isToday(clndr)) {
            // For today, start from the current time up to the start of the next day
            // Added a 5 second buffer
            fromTime =  DateFilterUtil.getCurrentTime() + 5 * 1000
            val nextDay: Calendar = Calendar.getInstance()
            nextDay.timeZone = DateFilterUtil.getOrgTimeZone()
            // The day is added before the time fields are zeroed, so Calendar handles rollover
            // into the next month or year.
            nextDay.add(Calendar.DATE, 1)
            nextDay[Calendar.HOUR_OF_DAY] = 0
            nextDay[Calendar.MINUTE] = 0
            nextDay[Calendar.SECOND] = 0
            nextDay[Calendar.MILLISECOND] = 0
            toTime = nextDay.timeInMillis
        }
        viewModelScope.launch {
            // A null response is ignored. Setting widgetId before posting lets consumers tell
            // which widget the slots belong to.
            facilitySlots.addSource(TimeSlotRepository.getFacilitySlots(moduleName, fromTime, toTime,facilityId)
                .asLiveData(coroutineContext)) { response: FacilitySlot?  ->
                response?.let {
                    it.widgetId = widgetId
                    facilitySlots.value = it
                }
            }
        }
    }
}
