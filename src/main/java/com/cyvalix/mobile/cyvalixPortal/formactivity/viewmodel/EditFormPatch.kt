package com.cyvalix.mobile.cyvalixPortal.formactivity.viewmodel

import androidx.lifecycle.asLiveData
import com.cyvalix.mobile.cyvalixCore.form.FormsRepository
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal suspend fun CoroutineScope.editFormPatch(
    requestPayload: JSONObject,
    model: EditFormViewModel
) {
    // The LiveData runs the patch flow in the caller's coroutine context, so the request stops if
    // that scope is cancelled.
    val responseData = FormsRepository.patch(requestPayload).asLiveData(coroutineContext)
    // Each call attaches a new source, so every patch result is forwarded into patchStatus.
    model.patchStatus.addSource(responseData) { model.patchStatus.value = it }
}
