/*
 * Time card that builds six labeled time and duration rows and a hidden timer line, all created
 * through row while the properties initialize. The setters for actual start, actual end and
 * resumed start store their value as well, so bindWorkOrderData can decide later whether the timer
 * line shows. It reads the stored values when it is called, so it must run after those setters to
 * reflect them. Estimated times and durations are only formatted into their rows.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show

/**
 * Time card of a work order: actual and estimated start, end and duration. Times of zero or less
 * show "---". With the state's timer on and no actual end yet, a line tells since when it runs.
 */
class CyvalixOverviewTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var actualWorkStart = 0L
    private var actualWorkEnd = 0L
    private var resumedWorkStart = 0L
    /**
     * row runs during property initialization, before init, and reads context and resources, which
     * the View superclass constructor has already set up by then.
     */
    private val actualStartTv = row(R.string.portal2_actual_start)
    private val actualEndTv = row(R.string.portal2_actual_end)
    private val estimatedStartTv = row(R.string.portal2_estimated_start)
    private val estimatedEndTv = row(R.string.portal2_estimated_end)
    private val actualDurationTv = row(R.string.portal2_actual_duration)
    private val estimatedDurationTv = row(R.string.portal2_estimated_duration)
    private val timerTv = TextView(context).also { addView(it); it.hide() }

    /** Status names of the org by id, as last bound. */
    var ticketStatus: Map<Long, String> = emptyMap()
        /**
         * Readable from outside, but replaced only through bindTicketStatusData.
         */
        private set

    init {
        orientation = VERTICAL
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }

    private fun row(label: Int): TextView = TextView(context).also {
        // The label is kept in the view's tag, so bindTime and bindDuration can rebuild "label:
        // value" without knowing which row they update.
        it.tag = resources.getString(label)
        addView(it)
        // Writes the label with a zero time at once, so a row is never blank before data is bound.
        bindTime(it, 0L)
    }

    private fun bindTime(tv: TextView, millis: Long) {
        tv.text = "${tv.tag}: ${DateFilterUtil.getFormattedDateTimeText(DateFilterUtil.dateTimePattern, millis, "---")}"
    }

    private fun bindDuration(tv: TextView, millis: Long) {
        // A duration of zero or less shows --- without calling the formatter; a positive value is
        // passed as a Double to getDurationInDecimalFormat and shown as text.
        val hours = if (millis > 0) CyvalixListUtil.getDurationInDecimalFormat(millis.toDouble()).toString() else "---"
        tv.text = "${tv.tag}: $hours"
    }

    fun setActualWorkStartTime(millis: Long) {
        actualWorkStart = millis
        bindTime(actualStartTv, millis)
    }

    fun setActualWorkEndTime(millis: Long) {
        actualWorkEnd = millis
        bindTime(actualEndTv, millis)
    }

    fun setEstimatedStartTime(millis: Long) = bindTime(estimatedStartTv, millis)

    fun setEstimatedEndTime(millis: Long) = bindTime(estimatedEndTv, millis)

    /**
     * Only stored here; nothing changes on screen until bindWorkOrderData runs.
     */
    fun setResumedWorkStartTime(millis: Long) {
        resumedWorkStart = millis
    }

    fun setActualWorkDuration(millis: Long) = bindDuration(actualDurationTv, millis)

    fun setEstimatedWorkDuration(millis: Long) = bindDuration(estimatedDurationTv, millis)

    /** The timer runs from the last resume, or else from the actual start. */
    fun bindWorkOrderData(timerEnabled: Boolean) {
        // A positive resumed start wins: e.g. an actual start at 09:00 and a resume at 13:00 give
        // 13:00, while a resumed start of 0 falls back to 09:00.
        val since = if (resumedWorkStart > 0) resumedWorkStart else actualWorkStart
        // The line shows only if all three hold: e.g. with the timer on, since 13:00 and no end it
        // shows, but the same with an end at 17:00, a since of 0 or the timer off hides it.
        if (timerEnabled && since > 0 && actualWorkEnd <= 0) {
            timerTv.text = resources.getString(
                R.string.portal2_timer_running,
                DateFilterUtil.getFormattedDateTimeText(DateFilterUtil.dateTimePattern, since)
            )
            timerTv.show()
        } else {
            timerTv.hide()
        }
    }

    fun bindTicketStatusData(statusMap: Map<Long, String>) {
        ticketStatus = statusMap
    }
}
