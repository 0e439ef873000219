package com.cyvalix.mobile.cyvalixCore.form

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Flow body that patches the record the payload names (its moduleName and id) and emits the
 * response once.
 */
internal class FormsRepositoryPatch(
    private val requestPayload: JSONObject
) : suspend (FlowCollector<ResponseWrapper<ResponseBody, Error>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ResponseWrapper<ResponseBody, Error>>) {
        collector.emit(FormList().patchStateTransition(requestPayload))
    }
}
