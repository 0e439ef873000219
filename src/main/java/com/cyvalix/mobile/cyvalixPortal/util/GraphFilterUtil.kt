/*
 * Maps numeric period and aggregation codes to localized labels, and picks a period code from a
 * day span. getPeriodBasedOnRange returns codes that getStringValueOf recognises, and
 * getDataAggrText joins a period label with an optional aggregation label.
 */
package com.cyvalix.mobile.cyvalixPortal.util

import android.content.Context
import com.cyvalix.mobile.cyvalixPortal.R

object GraphFilterUtil {
    private const val ONE_WEEK = 7
    private const val ONE_DAY = 1
    private const val QUARTER_YEAR = 90
    const val MAX_YEAR_DAYS = QUARTER_YEAR

    /**
     * Any key not listed, including -1, returns an empty string rather than failing.
     */
    fun getStringValueOf(key: Int, context: Context): String {
        return when (key) {
            10 -> context.resources.getString(R.string.monthly)
            12 -> context.resources.getString(R.string.daily)
            11 -> context.resources.getString(R.string.weekly)
            20 -> context.resources.getString(R.string.hourly)
            5 -> context.resources.getString(R.string.graphfilter_max)
            4 -> context.resources.getString(R.string.graphfilter_min)
            3 -> context.resources.getString(R.string.graphfilter_sum)
            2 -> context.resources.getString(R.string.graphfilter_avg)
            0 -> context.resources.getString(R.string.high_res)
            else -> ""
        }
    }

    /**
     * An aggregation of -1 means none, so only the period label is returned, and a period of -1
     * falls back to code 0. For example, period 12 with aggregation 2 gives the daily string, then
     * a comma and space, then the avg string.
     */
    fun getDataAggrText(context: Context, period: Int, aggr: Int): String =
        aggr.takeIf { it != -1 }?.let { "${getStringValueOf(period.takeIf { p -> p != -1 } ?: 0, context)}, ${getStringValueOf(it, context)}" }
            ?: run { getStringValueOf(period.takeIf { it != -1 } ?: 0, context) }


    /**
     * Boundaries: 91 or more days give 10, 7 to 90 give 12, 2 to 6 give 20, and 0, 1 or any
     * negative value give 0.
     */
    fun getPeriodBasedOnRange(daysDiff: Int): Int = when {
        daysDiff > QUARTER_YEAR -> 10 //month
        daysDiff in ONE_WEEK..QUARTER_YEAR -> 12 //day
        daysDiff in (ONE_DAY + 1) until ONE_WEEK -> 20 //hour
        else -> 0 //high-res
    }
}
