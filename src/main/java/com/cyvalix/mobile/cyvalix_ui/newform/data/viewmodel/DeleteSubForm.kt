/*
 * Pairs a sub-form id with its index, and the index can be reassigned.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

data class DeleteSubForm(
    var index: Int,
    val subFormId: Long
)
