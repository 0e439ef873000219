/*
 * Converts day, hour and minute counts into seconds, and splits a seconds count back into a
 * Duration that keeps at most two non-zero units and a ready-made display string.
 * durationToSeconds adds up the results of the chained unit helpers, where each step multiplies by
 * one factor. secondsToDuration uses integer division and remainder to get day, hour, minute and
 * second, then takes the first matching unit pair for its result. When no branch matches, and for
 * -1, the display text is "00:00 Hrs".
 */
package com.cyvalix.mobile.cyvalixCore.util

import android.util.Log

object DurationUtil {

    data class Duration(
        val days: Long?,
        val hours: Long?,
        val minutes: Long?,
        val seconds: Long?,
        val durationDisplayType: String?
    )
    /**
     * Only hours has no default value. For example, durationToSeconds(1, 2, 30) gives 86400 + 7200
     * + 1800 = 95400.
     */
    fun durationToSeconds(days:Long = 0,hours:Long, minutes:Long = 0):Long{
        var seconds = 0L
        //Add days only when non-zero
        if(days != 0L)
            seconds += dayToSecond(days)
        //Add hours
        seconds += hourToSecond(hours)
        //Add minutes only when non-zero
        if(minutes != 0L)
            seconds += minuteToSecond(minutes)
        return seconds
    }
    fun secondsToDuration(seconds:Long):Duration{
        if(!isNull("$seconds")){
                if (seconds == -1L) {
                    // -1 means no duration, so it gets the same result as zero, with every unit
                    // null.
                    return Duration(days = null, hours = null, minutes = null, seconds = null, durationDisplayType = "00:00 Hrs")
                }
                // Worked example for 95400: day = 1, remainder 9000, hour = 2, remainder 1800,
                // minute = 30, second = 0.
                val day = seconds / (24 * 3600)
                val remainingHourseconds=seconds % (24 * 3600)
                val hour = remainingHourseconds / 3600
                val remainingHourminseconds=remainingHourseconds % 3600
                val minute = remainingHourminseconds / 60
                val remainingHourminsecondseconds = remainingHourminseconds % 60
                val second = remainingHourminsecondseconds
                println("Day $day Hour $hour Minute $minute Seconds $second")
                                // Singular "Day" only for exactly one day; zero and every other
                                // count use "Days".
                                val daytext : String = if (day ==1L){
                    "Day"
                }else{
                    "Days"
                }
                // The branches are checked in order, so days with hours wins and the minutes are
                // dropped: 95400 shows "1 Day 2 Hrs". Seconds can only show when there are no days
                // or hours, for example 90 gives "1 Mins 30 Secs".
                return when {
                    day!= 0L && hour!= 0L -> Duration(days = day, hours = hour, minutes = null, seconds = null, durationDisplayType = "$day $daytext $hour Hrs")
                    hour!= 0L && minute!= 0L -> Duration(days = null, hours = hour, minutes = minute, seconds = null, durationDisplayType = "$hour Hrs $minute Mins")
                    day!= 0L -> Duration(days = day, hours = null, minutes = null, seconds = null, durationDisplayType = "$day $daytext")
                    hour!= 0L -> Duration(days = null, hours = hour, minutes = null, seconds = null, durationDisplayType = "$hour Hrs")
                    minute!= 0L && second!= 0L -> Duration(days = null, hours = null, minutes = minute, seconds = second, durationDisplayType = "$minute Mins $second Secs")
                    minute!= 0L -> Duration(days = null, hours = null, minutes = minute, seconds = null, durationDisplayType = "$minute Mins")
                    second!= 0L -> Duration(days = null, hours = null, minutes = null, seconds = second, durationDisplayType = "$second Secs")
                    else -> Duration(days = null, hours = null, minutes = null, seconds = null, durationDisplayType = "00:00 Hrs")
                }
        }else{
            Log.i("DurationUtil","seconds: $seconds")
            return Duration(days = null, hours = null, minutes = null, seconds = null, durationDisplayType = "00:00 Hrs")
        }
    }
    /**
     * Goes through hours and minutes: 1 day gives 24 hours, then 1440 minutes, then 86400 seconds.
     */
    fun dayToSecond(days:Long):Long{
        return minuteToSecond(hourToMinute(dayToHour(days)))
    }
    fun hourToSecond(hours:Long):Long{
        return minuteToSecond(hourToMinute(hours))
    }
    /**
     * Counts the empty string, "{}", the literal text "null" and a real null as missing.
     */
    fun isNull(value:String?):Boolean{
        return when(value){
            "", "{}", "null", null -> true
            else -> false
        }
    }
    fun dayToHour(days:Long):Long{
        return days*24
    }
    fun hourToMinute(hours:Long):Long{
        return hours * 60
    }
    fun minuteToSecond(minutes:Long):Long{
        return minutes * 60
    }
}
