/*
 * Shows a date-and-time attribute as a label and a text that can be tapped. A tap opens a date
 * picker and then a time picker, both starting from the shared calendar. The chosen minute, with
 * seconds and milliseconds set to zero, is shown and sent to the listener as epoch milliseconds.
 * setValue parses that string back and moves the calendar to it, so the next pick starts there.
 */
package com.cyvalix.mobile.cyvalix_ui.attributes.ui

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.attributes.BaseAttrFieldView
import com.cyvalix.mobile.cyvalix_ui.attributes.observers.AttrWidgetListener
import com.cyvalix.mobile.facilioutil.utilities.setContent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A date-and-time attribute: a tap asks for a date, then a time, and reports the moment as epoch
 * milliseconds.
 */
class AttrDateTimeView(
    private val widgetListener: AttrWidgetListener?,
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseAttrFieldView(context, attrs, defStyleAttr) {

    private val labelTv: TextView
    private val valueTv: TextView
    /**
     * Shared by setValue and the pickers; it holds the last shown or picked moment and starts at
     * the current time.
     */
    private val calendar = Calendar.getInstance()

    init {
        LayoutInflater.from(context).inflate(R.layout.ui_layout_attribute_datetime, this, true)
        labelTv = findViewById(R.id.ui_attr_datetime_label)
        valueTv = findViewById(R.id.ui_attr_datetime_tv)
        valueTv.setOnClickListener { pickDate() }
    }

    private fun pickDate() {
        // Cancelling either dialog reports nothing. Once a date is chosen, the calendar keeps that
        // day even if the time dialog is then cancelled, and the next pick starts from it.
        DatePickerDialog(context, { _, year, month, day ->
            calendar.set(year, month, day)
            // set(year, month, day) keeps the earlier hour and minute, and the time picker opens
            // at them.
            TimePickerDialog(context, { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                // Zeroing seconds and milliseconds makes two picks of the same minute produce the
                // same value.
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                // The shown text and the reported value come from the same timeInMillis.
                setValue(calendar.timeInMillis.toString())
                widgetListener?.updateValue(calendar.timeInMillis.toString())
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(context)).show()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    override fun setDisplayName(displayName: String) {
        labelTv.setContent(displayName)
        // The hint is built from the label text set just above, given as the selectForm string's
        // argument.
        valueTv.hint = context.resources.getString(R.string.selectForm, labelTv.text)
    }

    override fun setValue(value: String?) {
        // null, an empty string or any text that is not a Long clears the box and leaves the
        // calendar unchanged.
        val millis = value?.toLongOrNull()
        if (millis == null) {
            valueTv.setContent("")
            return
        }
        calendar.timeInMillis = millis
        // Uses the device's locale and time zone with a 12-hour clock; 0 millis in UTC shows "01
        // Jan 1970 12:00 AM".
        valueTv.setContent(SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault()).format(Date(millis)))
    }
}
