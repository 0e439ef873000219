/*
 * Single-method callback used to request that a record be added.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain.sections

interface SubFormListener {

    fun addRecord()
}
