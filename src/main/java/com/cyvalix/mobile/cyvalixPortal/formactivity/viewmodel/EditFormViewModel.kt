/*
 * patch launches editFormPatch in viewModelScope with this view model, so a patch still running is
 * cancelled when the view model is cleared. Calls are not queued, so two patches can run at the
 * same time.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Sends the edited record and reports the server's answer through patchStatus.
 */
class EditFormViewModel : ViewModel() {

    var patchStatus: MediatorLiveData<ResponseWrapper<ResponseBody, Error>> = MediatorLiveData()

    fun patch(requestPayload: JSONObject) {
        viewModelScope.launch { editFormPatch(requestPayload, this@EditFormViewModel) }
    }
}
