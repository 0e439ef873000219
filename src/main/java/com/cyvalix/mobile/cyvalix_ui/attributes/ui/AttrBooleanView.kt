/*
 * Shows a yes/no attribute as a label and a radio group, and reports a choice to the listener as
 * "true" or "false". setValue matches the stored string without regard to case, so "TRUE" checks
 * Yes; any other value, null included, clears the choice.
 */
package com.cyvalix.mobile.cyvalix_ui.attributes.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RadioGroup
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.attributes.BaseAttrFieldView
import com.cyvalix.mobile.cyvalix_ui.attributes.observers.AttrWidgetListener
import com.cyvalix.mobile.facilioutil.utilities.setContent

/**
 * A yes/no attribute: its label and a Yes / No choice, reported as "true" or "false".
 */
class AttrBooleanView(
    private val widgetListener: AttrWidgetListener?,
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseAttrFieldView(context, attrs, defStyleAttr) {

    private val labelTv: TextView
    private val radioGroup: RadioGroup

    init {
        LayoutInflater.from(context).inflate(R.layout.ui_layout_attribute_boolean, this, true)
        labelTv = findViewById(R.id.ui_attr_boolean_label)
        radioGroup = findViewById(R.id.ui_attr_boolean_group)
        // The listener also fires when setValue checks a button from code, so the stored value is
        // reported back. clearCheck reports an id that neither branch matches, so nothing is sent.
        // A null listener receives nothing.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.ui_attr_boolean_true -> widgetListener?.updateValue("true")
                R.id.ui_attr_boolean_false -> widgetListener?.updateValue("false")
            }
        }
    }

    override fun setDisplayName(displayName: String) {
        labelTv.setContent(displayName)
    }

    override fun setValue(value: String?) {
        // Lowercasing lets "True" and "FALSE" select a button too.
        when (value?.lowercase()) {
            "true" -> radioGroup.check(R.id.ui_attr_boolean_true)
            "false" -> radioGroup.check(R.id.ui_attr_boolean_false)
            else -> radioGroup.clearCheck()
        }
    }
}
