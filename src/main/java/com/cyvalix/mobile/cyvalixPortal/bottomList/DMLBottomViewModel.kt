/*
 * Carries the record and form details the parent fills in for the sheet and sends a result back to
 * whoever collects it. Results go through a shared flow with no replay, so only collectors active
 * at emission time receive them.
 */
package com.cyvalix.mobile.cyvalixPortal.bottomList

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Suppress("unused")
open class DMLBottomViewModel : ViewModel() {
    var title: String = ""
    var data: Navigator = Navigator()
    var formId: Long = -1
    var formName: String = ""
    /**
     * Starts true; the private setter means only enableFormSwitch can clear it from outside.
     */
    var disable_form_switch: Boolean = true
        private set
    private val _result = MutableSharedFlow<Int>()
    val result: SharedFlow<Int> = _result.asSharedFlow()
    var dialogTitle = ""
    var dialogCaption = ""

    /**
     * Emission is launched in viewModelScope because emit suspends until current collectors take
     * the value.
     */
    fun setResult(value: Int = Activity.RESULT_OK) {
        viewModelScope.launch {
            _result.emit(value)
        }
    }
    fun enableFormSwitch() {
        disable_form_switch = false
    }
}
