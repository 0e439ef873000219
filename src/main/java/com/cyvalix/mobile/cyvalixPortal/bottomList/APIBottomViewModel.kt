/*
 * Sends a delete request for one Navigator record and exposes its outcome as LiveData. delete
 * builds a JSON payload unless one is passed in, starts the request in viewModelScope, and then
 * points deleteStatus at the new request's LiveData. Observers can therefore keep watching
 * deleteStatus across many calls.
 */
package com.cyvalix.mobile.cyvalixPortal.bottomList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

class APIBottomViewModel : ViewModel() {

    /**
     * This is the one LiveData that observers should watch; it outlives each request and relays
     * whichever source delete attached last.
     */
    val deleteStatus: MediatorLiveData<ResponseWrapper<ResponseBody, Error>> =
        MediatorLiveData()

    /**
     * The source that is currently feeding deleteStatus, kept so the next delete can detach it; it
     * is null until the first delete.
     */
    private var deleteSource: LiveData<ResponseWrapper<ResponseBody, Error>>? = null


    fun delete(data: Navigator, jsonObject: JSONObject? = null) {
        // A jsonObject from the caller is sent unchanged; otherwise the payload is built as
        // {"data": {moduleName: [id]}, "moduleName": moduleName}, so module M with id 42 gives
        // {"data":{"M":[42]},"moduleName":"M"}.
        var payLoad = JSONObject()
        if (jsonObject != null) {
            payLoad = jsonObject
        } else {
            val queryJson = JSONObject()
            val array = JSONArray()
            array.put(data.id)
            queryJson.put(data.moduleName, array)
            payLoad.put("data", queryJson)
            payLoad.put("moduleName", data.moduleName)
        }
        viewModelScope.launch {
            // asLiveData collects the flow inside this coroutine's context, and only while
            // deleteStatus has an active observer.
            val liveData =
                DataSourceRemote.deleteRecord(data.moduleName, data.id.toInt(), payLoad)
                    .asLiveData(
                        this.coroutineContext
                    )
            // Each call replaces the previous source, so only the latest call's results
            // land in deleteStatus.
            this@APIBottomViewModel.deleteSource?.let {
                this@APIBottomViewModel.deleteStatus.removeSource(it)
            }
            this@APIBottomViewModel.deleteSource = liveData
            this@APIBottomViewModel.deleteStatus.addSource(liveData) {
                this@APIBottomViewModel.deleteStatus.value = it
            }
        }
    }

}
