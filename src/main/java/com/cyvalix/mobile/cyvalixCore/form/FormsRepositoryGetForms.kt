/*
 * Used as the body of a flow: each collection makes a new FormList, asks it for all of the
 * module's forms and emits the returned ResponseWrapper as the only value.
 */
package com.cyvalix.mobile.cyvalixCore.form

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Form
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body that emits the module's forms once.
 */
internal class FormsRepositoryGetForms(
    private val moduleName: String
) : suspend (FlowCollector<ResponseWrapper<List<Form>, Error>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ResponseWrapper<List<Form>, Error>>) {
        collector.emit(FormList().getForms(moduleName))
    }
}
