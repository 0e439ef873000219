package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

/**
 * Told which option label the user picked in a SelectBoxView.
 */
interface SpinnerListener {
    fun updateUserValue(value: String)
}
