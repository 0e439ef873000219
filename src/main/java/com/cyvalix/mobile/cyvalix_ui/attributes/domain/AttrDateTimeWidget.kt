/*
 * Links a date-and-time attribute field to an AttrDateTimeView, which sends each picked moment
 * back to this widget as its listener. initialize shows the label and the stored value.
 */
package com.cyvalix.mobile.cyvalix_ui.attributes.domain

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalix_ui.attributes.AttributeWidget
import com.cyvalix.mobile.cyvalix_ui.attributes.BaseAttributeWidget
import com.cyvalix.mobile.cyvalix_ui.attributes.ui.AttrDateTimeView

/**
 * A date-and-time attribute, submitted as epoch milliseconds.
 */
class AttrDateTimeWidget(context: FragmentActivity, field: AttributeWidget) : BaseAttributeWidget(context, field) {

    private val dateTimeView = AttrDateTimeView(this, context)
    override val view: View get() = dateTimeView

    override fun initialize() {
        dateTimeView.setDisplayName(field.attribute.name.orEmpty())
        // A value that does not parse as a Long shows an empty box.
        dateTimeView.setValue(field.value)
    }
}
