package com.cyvalix.mobile.cyvalix_ui.form.formEngine.observer

/**
 * Receives a form field's changes.
 */
interface FormEngineObserver<T> {
    fun onChanged(value: T)
}
