/*
 * Shows a duration as separate hours and minutes entries. Leaving either entry, or pressing Done,
 * sends the combined total in seconds to the DurationListener. setValue splits a seconds string
 * back into the two entries. Clicks and typing are not sent to the widget listener here.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.WidgetListener
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseFieldView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.setContent
import com.cyvalix.mobile.facilioutil.utilities.show

/**
 * A duration field entered as hours and minutes. The value is the total in seconds, reported to
 * the DurationListener when an entry loses focus or Done is pressed ("" when both are empty).
 */
class DurationView(
    private val widgetListener: WidgetListener?,
    private val durationListener: DurationListener?,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFieldView(context, attrs, defStyleAttr) {

    private val labelTv: TextView
    private val hoursEt: EditText
    private val minutesEt: EditText

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.uinew_layout_duration, this, true)
        labelTv = view.findViewById(R.id.uinew_duration_label)
        hoursEt = view.findViewById(R.id.uinew_duration_hours_et)
        minutesEt = view.findViewById(R.id.uinew_duration_minutes_et)
        errorLayout = view.findViewById(R.id.error_layout)
        errorTv = errorLayout.findViewById(R.id.error_mgs_tv)
        for (editText in listOf(hoursEt, minutesEt)) {
            // Leaving either entry reports both entries combined, not just the one that lost
            // focus.
            editText.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) reportValue() }
            editText.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) v.clearFocus()
                false
            }
        }
    }

    private fun reportValue() {
        // Text that isn't a whole number reads as null. A null part counts as 0 when the other
        // part has a value.
        val hours = hoursEt.text.toString().toLongOrNull()
        val minutes = minutesEt.text.toString().toLongOrNull()
        // "2" and "" give "7200". "1" and "30" give "5400". Both empty give "". Minutes are not
        // capped, so "0" and "90" also give "5400".
        val value = if (hours == null && minutes == null) "" else
            ((hours ?: 0L) * 3600 + (minutes ?: 0L) * 60).toString()
        durationListener?.changeValue(value)
    }

    override fun setDisplayName(displayName: String) {
        labelTv.setContent(displayName)
    }

    override fun setValue(duration: String?) {
        // "5400" shows 1 hour and 30 minutes. "59" shows 0 and 0, because leftover seconds are
        // dropped. Null or non-numeric text clears both entries.
        val seconds = duration?.toLongOrNull()
        if (seconds == null) {
            hoursEt.setText("")
            minutesEt.setText("")
        } else {
            hoursEt.setText((seconds / 3600).toString())
            minutesEt.setText(((seconds % 3600) / 60).toString())
        }
    }

    override fun showError() {
        errorLayout.show()
        // The message uses the label's current text, which includes " *" after setMandate.
        errorTv.setContent(context.resources.getString(R.string.enterForm, labelTv.text))
    }

    override fun hideError() {
        errorLayout.hide()
    }

    override fun enableView() {
        hoursEt.isEnabled = true
        minutesEt.isEnabled = true
        labelTv.setTextColor(enableColor)
    }

    override fun disableView() {
        hoursEt.isEnabled = false
        minutesEt.isEnabled = false
        labelTv.setTextColor(disableColor)
    }

    /**
     * The star is added to the label as a red span, so the field name keeps its normal colour.
     */
    override fun setMandate(fieldName: String) {
        val spannableString = SpannableString("$fieldName *")
        spannableString.setSpan(
            ForegroundColorSpan(Color.RED),
            fieldName.length,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        labelTv.text = spannableString
    }

    /**
     * Resets the label to the bare name, dropping the red star.
     */
    override fun removeMandate(fieldName: String) {
        setDisplayName(fieldName)
    }
}
