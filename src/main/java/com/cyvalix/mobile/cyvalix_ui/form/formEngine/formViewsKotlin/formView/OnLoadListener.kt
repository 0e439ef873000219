package com.cyvalix.mobile.cyvalix_ui.form.formEngine.formViewsKotlin.formView

/**
 * Told when a form has finished building its fields.
 */
interface OnLoadListener {
    fun onLoaded()
}
