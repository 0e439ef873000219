/*
 * Used as the body of a flow: each collection makes a new FormList, asks it for the module's form
 * with formId, and emits the returned ResponseWrapper as the flow's only value.
 */
package com.cyvalix.mobile.cyvalixCore.form

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Form
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body that emits the form with the given id once.
 */
internal class FormsRepositoryGetFormById(
    private val moduleName: String,
    private val formId: Long
) : suspend (FlowCollector<ResponseWrapper<Form, Error>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ResponseWrapper<Form, Error>>) {
        collector.emit(FormList().getForm(moduleName, formId))
    }
}
