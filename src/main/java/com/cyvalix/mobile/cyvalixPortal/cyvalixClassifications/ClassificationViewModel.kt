package com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.form.FormsRepository
import com.cyvalix.mobile.cyvalixCore.model.Error

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import org.json.JSONObject

/**
 * Activity-wide state of the classification screens: patches the classification of a record and
 * reports each reply through patchStatus.
 */
class ClassificationViewModel : ViewModel() {

    private val _patchStatus = MutableSharedFlow<ResponseWrapper<ResponseBody, Error>>()
    val patchStatus = _patchStatus.asSharedFlow()

    /**
     * The payload holds "moduleName", "id" and the changed fields under "data".
     */
    fun patchClassification(payload: JSONObject) {
        viewModelScope.launch {
            FormsRepository.patch(payload).collect { _patchStatus.emit(it) }
        }
    }
}
