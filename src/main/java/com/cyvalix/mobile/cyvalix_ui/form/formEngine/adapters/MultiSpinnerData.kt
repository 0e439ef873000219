package com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters

/**
 * One option of a multi-select spinner: its id, label (content), whether it is checked, and the
 * enum index submitted for it (-1 when the option has none).
 */
data class MultiSpinnerData(
    val id: Long,
    val content: String,
    var isSelected: Boolean,
    val index: Int = -1
)
