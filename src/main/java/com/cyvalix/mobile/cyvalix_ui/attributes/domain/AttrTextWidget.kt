/*
 * Links a free-text attribute field to an AttrTextView. validate is not overridden, so any text is
 * accepted, and getData sends an empty value as JSON null.
 */
package com.cyvalix.mobile.cyvalix_ui.attributes.domain

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalix_ui.attributes.AttributeWidget
import com.cyvalix.mobile.cyvalix_ui.attributes.BaseAttributeWidget
import com.cyvalix.mobile.cyvalix_ui.attributes.ui.AttrTextView

/**
 * A free-text attribute.
 */
class AttrTextWidget(context: FragmentActivity, field: AttributeWidget) : BaseAttributeWidget(context, field) {

    private val textView = AttrTextView(this, context)
    override val view: View get() = textView

    override fun initialize() {
        textView.setDisplayName(field.attribute.name.orEmpty())
        textView.setValue(field.value)
    }
}
