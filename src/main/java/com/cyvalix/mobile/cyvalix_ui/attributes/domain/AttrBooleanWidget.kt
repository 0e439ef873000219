/*
 * Links a yes/no attribute field to an AttrBooleanView. The view reports each choice to this
 * widget as its listener, and the widget stores it in the field; initialize shows the label and
 * the field's current value.
 */
package com.cyvalix.mobile.cyvalix_ui.attributes.domain

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalix_ui.attributes.AttributeWidget
import com.cyvalix.mobile.cyvalix_ui.attributes.BaseAttributeWidget
import com.cyvalix.mobile.cyvalix_ui.attributes.ui.AttrBooleanView

/**
 * A yes/no attribute, submitted as "true" or "false".
 */
class AttrBooleanWidget(context: FragmentActivity, field: AttributeWidget) : BaseAttributeWidget(context, field) {

    private val booleanView = AttrBooleanView(this, context)
    override val view: View get() = booleanView

    override fun initialize() {
        booleanView.setDisplayName(field.attribute.name.orEmpty())
        // When this value is "true" or "false", the view's radio listener fires and writes it back
        // to the field in lower case.
        booleanView.setValue(field.value)
    }
}
