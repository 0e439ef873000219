/*
 * Row model for the multi-select drop-down; only isSelected can change.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui.adapters

data class MultiSelectData(
    val index : Int,
    val name : String,
    var isSelected : Boolean = false
)
