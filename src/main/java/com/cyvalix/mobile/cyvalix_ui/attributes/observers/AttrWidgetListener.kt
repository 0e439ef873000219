package com.cyvalix.mobile.cyvalix_ui.attributes.observers

/**
 * Told by an attribute view when the user has finished editing its value.
 */
interface AttrWidgetListener {
    fun updateValue(value: String?)
}
