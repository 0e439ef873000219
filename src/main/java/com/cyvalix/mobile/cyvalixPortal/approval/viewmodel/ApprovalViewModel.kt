/*
 * Fetches a record's approval details and its allowed approval transitions. Both go as POSTs of
 * the same JSON body of id and module name, to two endpoints. Each call is launched in
 * viewModelScope, so it is cancelled when the view model is cleared. Details are published as
 * plain reply text. Transitions are published as the whole ResponseWrapper, so observers can tell
 * success from failure.
 */
package com.cyvalix.mobile.cyvalixPortal.approval.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * The approval side of a record: its approval rule and approvers (approvalDetailsData, the raw
 * reply text, empty when the request failed) and the approval transitions the user may take.
 */
class ApprovalViewModel : ViewModel() {

    val approvalDetailsData = MutableLiveData<String>()
    val approvalTransition = MutableLiveData<ResponseWrapper<ResponseBody, Error>>()

    fun getApprovalDetails(id: Long, moduleName: String) {
        viewModelScope.launch {
            val response = API.newApiSource().post(UrlBuilder.approvalDetails(), recordBody(id, moduleName))
            // Any non-Success reply posts an empty string, so observers must treat "" as a
            // failure. On success, body.string() reads the whole reply body at once.
            approvalDetailsData.value = if (response is ResponseWrapper.Success) response.body.string() else ""
        }
    }

    fun getApprovalTransitions(id: Long, moduleName: String) {
        viewModelScope.launch {
            // The result is posted whether it is Success or not. Telling the two apart is left to
            // the observer.
            approvalTransition.value = API.newApiSource().post(UrlBuilder.approvalTransitions(), recordBody(id, moduleName))
        }
    }

    /**
     * For id 42 and moduleName "workorder", the body is {"id":42,"moduleName":"workorder"}, sent
     * as UTF-8 JSON.
     */
    private fun recordBody(id: Long, moduleName: String): RequestBody =
        JSONObject().put("id", id).put("moduleName", moduleName).toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())
}
