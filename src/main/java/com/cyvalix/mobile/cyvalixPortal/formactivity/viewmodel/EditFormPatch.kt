package com.cyvalix.mobile.cyvalixPortal.formactivity.viewmodel

import com.cyvalix.mobile.cyvalixCore.form.FormsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import org.json.JSONObject

internal suspend fun CoroutineScope.editFormPatch(
    requestPayload: JSONObject,
    model: EditFormViewModel
) {
    // The patch flow is collected in the caller's scope, so the request stops if
    // that scope is cancelled.
    // Every patch result is forwarded into patchStatus.
    FormsRepository.patch(requestPayload)
        .onEach { model.patchStatus.value = it }
        .launchIn(this + Dispatchers.Main.immediate)
}
