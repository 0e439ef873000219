package com.cyvalix.mobile.cyvalix_ui.newform.domain.observers

/**
 * What a field view reports to its widget: a new value typed or picked, or a tap on the field.
 */
interface WidgetListener {
    fun updateValue(value: String?)
    fun onClick()
}
