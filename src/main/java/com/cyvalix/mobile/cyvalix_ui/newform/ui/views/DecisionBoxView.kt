/*
 * Inflates a layout with a check box and an error area. A click reports the box's new state as
 * "true" or "false" to the widget. setValue ticks the box only for a value FormUtil reads as a
 * true boolean. The check box text serves as the label: it is shown red-starred when mandatory and
 * reused in the error message.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.newform.FormUtil
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.WidgetListener
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseFieldView
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.setContent
import com.cyvalix.mobile.facilioutil.utilities.show

/**
 * A yes/no field drawn as a check box labelled with the field name. Ticking reports "true" or
 * "false" to the widget.
 */
class DecisionBoxView(
    private val widgetListener: WidgetListener?,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFieldView(context, attrs, defStyleAttr) {

    private val checkBox: CheckBox

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.uinew_layout_decision_box, this, true)
        checkBox = view.findViewById(R.id.uinew_decision_cb)
        errorLayout = view.findViewById(R.id.error_layout)
        errorTv = errorLayout.findViewById(R.id.error_mgs_tv)
        // A click listener is used rather than a change listener, so ticks made by setValue are
        // not reported back to the widget.
        checkBox.setOnClickListener {
            widgetListener?.updateValue(checkBox.isChecked.toString())
        }
    }

    override fun setDisplayName(displayName: String) {
        checkBox.text = displayName
    }

    override fun setValue(decision: String?) {
        // Null, or text that FormUtil doesn't accept as a boolean, leaves the box unticked.
        checkBox.isChecked = FormUtil.checkIsBoolean(decision) && FormUtil.getBooleanValue(decision)
    }

    override fun showError() {
        errorLayout.show()
        // The message uses the box's current text, which includes " *" after setMandate.
        errorTv.setContent(context.resources.getString(R.string.enterForm, checkBox.text))
    }

    override fun hideError() {
        errorLayout.hide()
    }

    override fun enableView() {
        checkBox.isEnabled = true
        checkBox.setTextColor(enableColor)
    }

    override fun disableView() {
        checkBox.isEnabled = false
        checkBox.setTextColor(disableColor)
    }

    override fun setMandate(fieldName: String) {
        // For fieldName "Done", the text is "Done *" and the span runs from index 4 to 6,
        // colouring " *" red.
        val spannableString = SpannableString("$fieldName *")
        spannableString.setSpan(
            ForegroundColorSpan(Color.RED),
            fieldName.length,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        checkBox.text = spannableString
    }

    override fun removeMandate(fieldName: String) {
        // Resets the text to the bare name, dropping the red star.
        setDisplayName(fieldName)
    }
}
