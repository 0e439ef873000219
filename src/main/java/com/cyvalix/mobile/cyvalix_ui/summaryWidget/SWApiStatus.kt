/*
 * Holds two availability flags and an optional error message, all defaulted.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget

data class SWApiStatus(
    val isFieldsAvailable: Boolean = false,
    val isFieldValuesAvailable: Boolean = false,
    val errorMsg: String? = ""
)
