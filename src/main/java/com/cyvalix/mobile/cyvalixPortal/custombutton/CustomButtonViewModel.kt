/*
 * Holds UI events and data for custom buttons: patch clicks are pushed to patchUpdate,
 * placeholder-replaced Config values reach observers through replacePlaceHolderData, and button
 * lists are emitted on customBtnList. All work runs in viewModelScope, so it stops when the view
 * model is cleared.
 */
package com.cyvalix.mobile.cyvalixPortal.custombutton

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.cyvalix.mobile.cyvalixCore.model.Config
import com.cyvalix.mobile.cyvalixCore.model.CustomButton
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import org.json.JSONObject

class CustomButtonViewModel : ViewModel() {
    val replacePlaceHolderData = MediatorLiveData<Config>()
    private var placeHolderJob: Job? = null
    private var placeHolderSource: LiveData<*>? = null

    /**
     * With no replay or extra buffer, emit suspends until current collectors take the value, and a
     * value emitted while nothing collects is dropped.
     */
    private val _patchUpdate = MutableSharedFlow<JSONObject>()
    val patchUpdate = _patchUpdate.asSharedFlow()

    /**
     * Not private, so any holder of this view model can emit lists; getAvailableBtn passes the
     * view model itself to availableBtnRequest.
     */
    val _customBtnList = MutableSharedFlow<List<CustomButton>>()
    val customBtnList = _customBtnList.asSharedFlow()

    fun customButtonPatchClick(jsonObject: JSONObject){
        viewModelScope.launch {
            _patchUpdate.emit(jsonObject)
        }
    }

    fun replacePlaceHolder(jsonObject: JSONObject){
        // Cancelling the previous job first keeps a still-running older call from attaching its
        // source after a newer one.
        placeHolderJob?.cancel()
        placeHolderJob = viewModelScope.launch {
            val data = V2ViewList.replacePlaceHolders(jsonObject)
            // Each call replaces the source of the previous call on the same MediatorLiveData,
            // so only the latest call writes to it.
            placeHolderSource?.let { replacePlaceHolderData.removeSource(it) }
            val source = data.asLiveData(this.coroutineContext)
            placeHolderSource = source
            replacePlaceHolderData.addSource(source) {
                replacePlaceHolderData.value = it
            }
        }
    }

    fun getAvailableBtn(jsonObject: JSONObject){
        viewModelScope.launch {
            availableBtnRequest(jsonObject, this@CustomButtonViewModel)
        }
    }

}
