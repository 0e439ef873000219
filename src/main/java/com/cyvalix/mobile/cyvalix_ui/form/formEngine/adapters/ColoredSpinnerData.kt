package com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters

/**
 * A spinner option drawn as a label on its own colour (a "#RRGGBB" string).
 */
data class ColoredSpinnerData(
    val name: String,
    val color: String
)
