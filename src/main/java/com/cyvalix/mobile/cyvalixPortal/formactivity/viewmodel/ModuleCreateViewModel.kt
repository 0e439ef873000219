package com.cyvalix.mobile.cyvalixPortal.formactivity.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.form.FormsRepository
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject

class ModuleCreateViewModel : ViewModel() {

    var createStatus: MediatorLiveData<ResponseWrapper<ResponseBody, Error>> = MediatorLiveData()

    fun create(requestPayLoad: JSONObject) {
        viewModelScope.launch {
            // Gson cannot take an org.json object directly, so the payload is serialised and
            // reparsed. JSONObject.toString always yields a JSON object, so the cast holds.
            val jsonParser = JsonParser.parseString(requestPayLoad.toString()) as JsonObject
            val responseData = FormsRepository.create(jsonParser).asLiveData(coroutineContext)
            // A new source is added per call. Earlier sources stay attached, so their later
            // emissions also reach createStatus.
            createStatus.addSource(responseData) { createStatus.value = it }
        }
    }
}
