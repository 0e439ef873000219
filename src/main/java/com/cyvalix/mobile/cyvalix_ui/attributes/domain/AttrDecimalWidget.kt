/*
 * Links a decimal attribute field to an AttrDecimalView, showing the label, the value and any
 * unit. At submit, getData passes a non-empty value to validate, and a value that fails to parse
 * shows its message in a short toast.
 */
package com.cyvalix.mobile.cyvalix_ui.attributes.domain

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.attributes.AttributeWidget
import com.cyvalix.mobile.cyvalix_ui.attributes.BaseAttributeWidget
import com.cyvalix.mobile.cyvalix_ui.attributes.ui.AttrDecimalView

/**
 * A decimal attribute; a value that is not a number is refused.
 */
class AttrDecimalWidget(context: FragmentActivity, field: AttributeWidget) : BaseAttributeWidget(context, field) {

    private val decimalView = AttrDecimalView(this, context)
    override val view: View get() = decimalView

    override fun initialize() {
        decimalView.setDisplayName(field.attribute.name.orEmpty())
        decimalView.setValue(field.value)
        // A null or empty unit leaves the unit unset.
        field.attribute.unit?.takeIf { it.isNotEmpty() }?.let { decimalView.setUnitValue(it) }
    }

    /**
     * "3.5", "-2" and "1e3" parse; "3,5" and "abc" do not, so they return the message.
     */
    override fun validate(value: String): String? =
        if (value.toDoubleOrNull() == null) context.getString(R.string.ui_decimal_invalid) else null

    /**
     * Replaces the base no-op, so the refusal appears as a toast instead of on the field.
     */
    override fun showError(message: String) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
    }
}
