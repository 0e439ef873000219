/*
 * Delete and edit actions that a subform record implements.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

interface SubFormItemListener {
    fun deleteRecord()
    fun editRecord()
}
