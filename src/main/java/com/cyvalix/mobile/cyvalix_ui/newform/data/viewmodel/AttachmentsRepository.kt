package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.model.FormAttachment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.RequestBody

/**
 * Uploads a form file. The flow emits the stored attachment (with its new fileId) once the
 * upload succeeds and nothing when it fails, so the pending placeholder stays without an id.
 */
object AttachmentsRepository {

    fun uploadAttachment(requestBody: RequestBody, name: String): Flow<FormAttachment> = flow {
        val response = FormList().uploadAttachment(requestBody, name)
        if (response is ResponseWrapper.Success) emit(response.body)
    }.flowOn(Dispatchers.IO)
}
