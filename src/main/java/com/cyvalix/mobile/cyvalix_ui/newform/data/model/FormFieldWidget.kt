/*
 * Wraps a FormField as a Widget subclass whose overridden id can be reassigned.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.data.model

import com.cyvalix.mobile.cyvalixCore.model.FormField
import com.cyvalix.mobile.cyvalixCore.model.Widget

class FormFieldWidget(
    field : FormField,
    override var id: Long

) : Widget() {
    val formField: FormField = field
}
