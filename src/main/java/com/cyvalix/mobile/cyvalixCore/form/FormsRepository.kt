/*
 * Exposes the form operations as cold flows: each function wraps a collector body defined next to
 * it and moves that work onto Dispatchers.IO with flowOn. Nothing runs until a flow is collected,
 * and each new collection repeats the request.
 */
package com.cyvalix.mobile.cyvalixCore.form

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Form
import com.cyvalix.mobile.cyvalixCore.model.FormAction
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody
import org.json.JSONObject

object FormsRepository {

    /**
     * flowOn shifts only the upstream work, so collectors still receive values in their own
     * coroutine context.
     */
    suspend fun getForms(moduleName: String): Flow<ResponseWrapper<List<Form>, Error>> =
        flow(FormsRepositoryGetForms(moduleName)).flowOn(Dispatchers.IO)

    suspend fun getFormById(moduleName: String, formId: Long): Flow<ResponseWrapper<Form, Error>> =
        flow(FormsRepositoryGetFormById(moduleName, formId)).flowOn(Dispatchers.IO)

    suspend fun getFormByName(moduleName: String, formName: String): Flow<ResponseWrapper<Form, Error>> =
        flow(FormsRepositoryGetFormByName(moduleName, formName)).flowOn(Dispatchers.IO)

    suspend fun getFormRules(requestPayload: JsonObject): Flow<List<FormAction>> =
        flow(FormsRepositoryGetFormRules(requestPayload)).flowOn(Dispatchers.IO)

    suspend fun patch(requestPayload: JSONObject) =
        flow(FormsRepositoryPatch(requestPayload)).flowOn(Dispatchers.IO)

    /**
     * Unlike the other functions, this one builds its flow from a lambda that calls emitCreate and
     * states the element type explicitly.
     */
    suspend fun create(requestPayload: JsonObject): Flow<ResponseWrapper<out ResponseBody, Error>> =
        flow<ResponseWrapper<out ResponseBody, Error>> { emitCreate(requestPayload) }.flowOn(Dispatchers.IO)

    suspend fun getTimeSlots(moduleName: String, startTime: Long, endTime: Long, id: Long) =
        flow(FormsRepositoryGetTimeSlots(moduleName, startTime, endTime, id)).flowOn(Dispatchers.IO)
}
