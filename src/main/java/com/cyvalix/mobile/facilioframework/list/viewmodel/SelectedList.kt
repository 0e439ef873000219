package com.cyvalix.mobile.facilioframework.list.viewmodel

/**
 * The ids selected in the list of one module.
 */
data class SelectedList(val moduleName: String, val list: List<Long>)
