/*
 * Contract for lookup fields to request pick-list pages and refresh.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.interfaces

interface LookupListener {
    fun getPickList(search: String = "", pageNo: Int = -1, fetchFromApi: Boolean = false)
    fun refresh()
}
