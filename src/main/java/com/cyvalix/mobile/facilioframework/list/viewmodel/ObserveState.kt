package com.cyvalix.mobile.facilioframework.list.viewmodel

/**
 * Outcome of a list load for one module: whether it succeeded, the module's total record count
 * and the error message ("" on success).
 */
data class ObserveState(
    val moduleName: String,
    private val success: Boolean,
    val totalRecordCount: Int,
    val errorMessage: String
) {
    fun isSuccess(): Boolean = success
}
