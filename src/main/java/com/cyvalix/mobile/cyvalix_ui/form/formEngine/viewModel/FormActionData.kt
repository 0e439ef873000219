package com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel

import com.cyvalix.mobile.cyvalixCore.model.FormAction

/**
 * The form actions a rule request returned, with the trigger type that asked for them. The list
 * is a copy the observers may extend.
 */
class FormActionData(formActions: List<FormAction>, val triggerType: Int) {
    val formActions: MutableList<FormAction> = formActions.toMutableList()
}
