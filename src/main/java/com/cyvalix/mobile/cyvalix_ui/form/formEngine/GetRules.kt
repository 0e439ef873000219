package com.cyvalix.mobile.cyvalix_ui.form.formEngine

/**
 * EventBus event: the field with this key changed, so the form's rules must be fetched again.
 */
data class GetRules(val keyId: String)
