/*
 * Sends safety plan create and delete requests and republishes each result as LiveData. Each call
 * starts a coroutine in viewModelScope, converts the returned flow to LiveData, and attaches it to
 * one of two MediatorLiveData fields. Observers of a field receive every emission from every
 * source attached so far.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.bottomList.DataSourceRemote
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.data.SafetyPlanRepository

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

open class SafetyPlanBaseViewModel : ViewModel() {

    /**
     * Receives results from every bulkCreate call, because each call adds a further source.
     */
    val bulkCreateResponse = MediatorLiveData<ResponseWrapper<ResponseBody, Error>>()
    val deleteResponse = MediatorLiveData<ResponseWrapper<ResponseBody, Error>>()


    fun bulkCreate(jsonObject: JSONObject) {
        viewModelScope.launch {
            // asLiveData uses the launched coroutine's context, so collection is tied to
            // viewModelScope and stops when the ViewModel is cleared.
            bulkCreateResponse.addSource(SafetyPlanRepository.bulkCreate(jsonObject).asLiveData(coroutineContext)) { bulkCreateResponse.value = it }
        }
    }

    fun deleteHazard(data: Navigator) {
        val requestBody = JSONObject()
        val params = JSONObject()
        // One params object goes under both "data" and "params": for module m and id x this gives
        // {"data":{m:[x]},"params":{m:[x]},"moduleName":m}.
        params.put(data.moduleName, JSONArray().put(data.id))
        requestBody.put("data", params)
        requestBody.put("params", params)
        requestBody.put("moduleName", data.moduleName)
        viewModelScope.launch {
            deleteResponse.addSource(DataSourceRemote.deleteRecord(data.moduleName, data.id.toInt(), requestBody).asLiveData(coroutineContext)) { deleteResponse.value = it }
        }
    }
}
