/*
 * Links a whole-number attribute field to an AttrNumberView, with its label, value and optional
 * unit. At submit, any non-empty value that does not parse as a Long is refused.
 */
package com.cyvalix.mobile.cyvalix_ui.attributes.domain

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.attributes.AttributeWidget
import com.cyvalix.mobile.cyvalix_ui.attributes.BaseAttributeWidget
import com.cyvalix.mobile.cyvalix_ui.attributes.ui.AttrNumberView

/**
 * A whole-number attribute; a value that is not a Long is refused.
 */
class AttrNumberWidget(context: FragmentActivity, field: AttributeWidget) : BaseAttributeWidget(context, field) {

    private val numberView = AttrNumberView(this, context)
    override val view: View get() = numberView

    override fun initialize() {
        numberView.setDisplayName(field.attribute.name.orEmpty())
        numberView.setValue(field.value)
        field.attribute.unit?.takeIf { it.isNotEmpty() }?.let { numberView.setUnitValue(it) }
    }

    /**
     * "42" passes; "4.2" and "9223372036854775808", one past Long.MAX_VALUE, fail. showError is
     * not overridden, so a failure shows nothing, and getData only returns an empty array.
     */
    override fun validate(value: String): String? =
        if (value.toLongOrNull() == null) context.getString(R.string.number_limit) else null
}
