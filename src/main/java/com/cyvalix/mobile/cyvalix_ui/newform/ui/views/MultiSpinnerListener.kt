package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

import com.cyvalix.mobile.cyvalix_ui.newform.ui.adapters.MultiSelectData

/**
 * Told which option the user toggled in a MultiSelectBoxView.
 */
interface MultiSpinnerListener {
    fun updateUserValue(value: MultiSelectData)
}
