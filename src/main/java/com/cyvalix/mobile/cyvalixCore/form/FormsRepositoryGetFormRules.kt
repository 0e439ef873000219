package com.cyvalix.mobile.cyvalixCore.form

import com.cyvalix.mobile.cyvalixCore.model.FormAction
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body that emits the form actions the server's rules return for the payload, once.
 */
internal class FormsRepositoryGetFormRules(
    private val requestPayload: JsonObject
) : suspend (FlowCollector<List<FormAction>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<List<FormAction>>) {
        collector.emit(FormList().executeFormActionRules(requestPayload))
    }
}
