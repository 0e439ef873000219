/*
 * Edits a pair of start and end date-times and returns them with their duration. onCreate seeds
 * both times from the extras, builds the start and end buttons, a duration label and a save button
 * under the layout root, and calls bind. Each button opens pick, whose callback stores the new
 * time and calls bind again to refresh every label; save checks the order and returns the result.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityAddTimerBinding
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import java.util.Calendar

/**
 * Sets the start and end time of a tool, labour or service row (extras startTime, endTime,
 * duration in hours, toolName, toolId). Saving returns startTime, endTime and the duration in
 * hours; the end must be after the start.
 */
class AddTimeActivity : BaseActivity() {

    private var startTime = 0L
    private var endTime = 0L
    private lateinit var startBtn: Button
    private lateinit var endBtn: Button
    private lateinit var durationTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityAddTimerBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_timer)
        val now = System.currentTimeMillis()
        // A missing, zero or negative extra falls back to now, so a new row starts with start
        // equal to end, and save refuses it until the end moves.
        startTime = intent.getLongExtra("startTime", 0L).takeIf { it > 0 } ?: now
        endTime = intent.getLongExtra("endTime", 0L).takeIf { it > 0 } ?: now
        title = intent.getStringExtra("toolName") ?: ""

        val root = binding.root as LinearLayout
        // 16 dp in pixels, e.g. 32 px at density 2.0.
        val pad = (16 * resources.displayMetrics.density).toInt()
        root.setPadding(pad, pad, pad, pad)
        startBtn = Button(this).apply { setOnClickListener { pick(startTime) { startTime = it; bind() } } }
        endBtn = Button(this).apply { setOnClickListener { pick(endTime) { endTime = it; bind() } } }
        durationTv = TextView(this)
        root.addView(startBtn)
        root.addView(endBtn)
        root.addView(durationTv)
        root.addView(Button(this).apply {
            setText(R.string.save)
            setOnClickListener { save() }
        })
        bind()
    }

    private fun bind() {
        startBtn.text = "${getString(R.string.portal2_start_time)}: ${format(startTime)}"
        endBtn.text = "${getString(R.string.portal2_end_time)}: ${format(endTime)}"
        durationTv.text = getString(R.string.portal2_duration_hours, durationHours().toString())
    }

    private fun format(millis: Long) = DateFilterUtil.getFormattedDateTimeText(DateFilterUtil.dateTimePattern, millis)

    /**
     * End minus start in milliseconds, e.g. 5,400,000 for 90 minutes, handed to
     * getDurationInDecimalFormat; the difference is negative while the end precedes the start.
     */
    private fun durationHours(): Double = CyvalixListUtil.getDurationInDecimalFormat((endTime - startTime).toDouble())

    /** A date, then a time of day; seconds are dropped. */
    private fun pick(current: Long, onPicked: (Long) -> Unit) {
        val cal = Calendar.getInstance().apply { timeInMillis = current }
        // The time dialog opens only after a date is set and uses 12-hour mode; cancelling either
        // dialog never calls onPicked, so the old value stays.
        DatePickerDialog(this, { _, year, month, day ->
            TimePickerDialog(this, { _, hour, minute ->
                cal.set(year, month, day, hour, minute, 0)
                // With seconds and milliseconds zeroed, picking 10:30 gives exactly 10:30:00.000.
                cal.set(Calendar.MILLISECOND, 0)
                onPicked(cal.timeInMillis)
            }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false).show()
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun save() {
        // Equal times are rejected too, not only an end before the start.
        if (endTime <= startTime) {
            Toast.makeText(this, R.string.portal2_end_before_start, Toast.LENGTH_SHORT).show()
            return
        }
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("startTime", startTime)
            putExtra("endTime", endTime)
            putExtra("duration", durationHours())
            // Echoed back from the incoming intent so the caller can match the result to its row;
            // null when the extra was absent.
            putExtra("toolId", intent.getStringExtra("toolId"))
        })
        finish()
    }

    override fun updateAnalyticsTracker() {}
}
