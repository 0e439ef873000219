/*
 * Starts a form-create request and exposes its results as LiveData that observers keep watching
 * across repeated calls. Each call to create replaces the previous job and the previous source
 * feeding createStatus, so the single createStatus instance only ever carries results of the most
 * recent request.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.form.FormsRepository
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject

class ModuleCreateViewModel : ViewModel() {

    var createStatus: MediatorLiveData<ResponseWrapper<ResponseBody, Error>> = MediatorLiveData()

    private var createSource: LiveData<*>? = null
    private var createJob: Job? = null

    fun create(requestPayLoad: JSONObject) {
        // Cancelling the earlier job stops its repository flow before a new request begins.
        createJob?.cancel()
        createJob = viewModelScope.launch {
            val jsonParser = JsonParser.parseString(requestPayLoad.toString()) as JsonObject
            // The LiveData is built on this coroutine's context, so its upstream collection is
            // tied to createJob.
            val responseData = FormsRepository.create(jsonParser).asLiveData(coroutineContext)
            // A new source is added per call. The earlier source is detached first, so only
            // the latest request's emissions reach createStatus.
            createSource?.let { createStatus.removeSource(it) }
            createSource = responseData
            createStatus.addSource(responseData) { createStatus.value = it }
        }
    }
}
