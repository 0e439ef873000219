/*
 * Carries an index and a type string that defaults to "addSubForm".
 */
package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

data class SubFormBottomSheet(
    var index: Int,
    var type: String = "addSubForm"
)
