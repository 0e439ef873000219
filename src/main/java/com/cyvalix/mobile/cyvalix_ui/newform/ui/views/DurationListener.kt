package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

/**
 * Told the duration the user entered in a DurationView, as a string of seconds ("" when cleared).
 */
interface DurationListener {
    fun changeValue(duration: String)
}
