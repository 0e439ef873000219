package com.cyvalix.mobile.cyvalix_ui.form.formEngine

/**
 * Margins of a form field, in dp.
 */
data class Spacing(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0
)
