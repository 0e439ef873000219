package com.cyvalix.mobile.cyvalixCore.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Date and time helpers. Times are epoch milliseconds, shown in the org's time zone
 * (PreferenceHelper.orgTimeZone, the device's zone when unset).
 */
object DateFilterUtil {

    const val datePattern = "dd MMM yyyy"
    const val dateTimePattern = "dd MMM yyyy hh:mm a"

    /** PreferenceHelper.orgTimeFormat value of an org that shows 24-hour times. */
    private const val TIME_FORMAT_24_HOURS = 2

    val currentYear: String @JvmName("currentYear") get() = Calendar.getInstance(getOrgTimeZone()).get(Calendar.YEAR).toString()

    fun getCurrentYear(): String? = currentYear

    fun getPreviousYear(): Int = Calendar.getInstance(getOrgTimeZone()).get(Calendar.YEAR) - 1

    fun getCurrentTime(): Long = System.currentTimeMillis()

    fun getOrgTimeZone(): TimeZone {
        val zone = CyvalixUtil.getInstance().getPreference().orgTimeZone
        return if (zone.isEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(zone)
    }

    /**
     * The pattern as the org shows times: for a 24-hour org, "hh" becomes "HH" and the am/pm
     * marker goes, e.g. "dd MMM yyyy hh:mm:ss a" -> "dd MMM yyyy HH:mm:ss".
     */
    fun getOrgTimeFormatPattern(pattern: String): String {
        if (CyvalixUtil.getInstance().getPreference().orgTimeFormat != TIME_FORMAT_24_HOURS) return pattern
        return pattern.replace("hh", "HH").replace(Regex("\\s*a+"), "").trim()
    }

    /**
     * The time in the org's zone with the pattern; defaultValue when there is no time (0 or less).
     */
    fun getFormattedDateTimeText(pattern: String, millis: Long, defaultValue: String = ""): String {
        if (millis <= 0) return defaultValue
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        format.timeZone = getOrgTimeZone()
        return format.format(Date(millis))
    }

    /**
     * Adds the org zone's daylight saving shift to a time that falls in daylight saving time.
     */
    fun getDSTCalculatedDateTimeMillis(millis: Long): Long {
        val zone = getOrgTimeZone()
        return if (zone.inDaylightTime(Date(millis))) millis + zone.dstSavings else millis
    }

    fun isToday(calendar: Calendar): Boolean {
        val today = Calendar.getInstance(calendar.timeZone)
        return today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
            today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * The day of the time, at 00:00:00.000 in the org's zone.
     */
    fun getDateWithStartTime(millis: Long): Date {
        val calendar = Calendar.getInstance(getOrgTimeZone())
        calendar.timeInMillis = millis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    /**
     * A duration as hours and minutes with the format, e.g. (5_400_000, "%02d:%02d") -> "01:30".
     */
    fun convertMillisToHHMM(millis: Long, format: String): String? {
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours)
        return String.format(Locale.getDefault(), format, hours, minutes)
    }

    /**
     * The text with the characters from start to end drawn at 0.75 of the size.
     */
    fun getStringWithDiffSize(text: String, start: Int, end: Int): SpannableString? {
        val spannable = SpannableString(text)
        spannable.setSpan(RelativeSizeSpan(0.75f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /** Start of 1 January of this year in the org's zone, as epoch milliseconds text. */
    fun getThisYearStartDate(): String = yearBoundary(0, start = true)

    fun getThisYearEndDate(): String = yearBoundary(0, start = false)

    fun getLastYearStartDate(): String = yearBoundary(-1, start = true)

    fun getLastYearEndDate(): String = yearBoundary(-1, start = false)

    private fun yearBoundary(yearOffset: Int, start: Boolean): String {
        val calendar = Calendar.getInstance(getOrgTimeZone())
        calendar.add(Calendar.YEAR, yearOffset)
        calendar.set(Calendar.DAY_OF_YEAR, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        if (!start) {
            calendar.add(Calendar.YEAR, 1)
            calendar.add(Calendar.MILLISECOND, -1)
        }
        return calendar.timeInMillis.toString()
    }
}
