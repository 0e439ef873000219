/*
 * Holds state shared by a sub-form bottom sheet and its host: the current form and result observer
 * as read-only StateFlows, the sheet type and live form data as plain vars, and a stream of delete
 * events. setFormSheet sets the sheet type, form and observer together, and readers can take
 * snapshots through the getters. clearLiveForm only resets the two vars.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cyvalix.mobile.cyvalixCore.model.Form
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class SubFormViewModel : ViewModel() {

    private val _form = MutableStateFlow<Form?>(null)
    val form: StateFlow<Form?> = _form.asStateFlow()

    private val _observer = MutableStateFlow<LifeCycleResultObserver?>(null)
    val observer: StateFlow<LifeCycleResultObserver?> = _observer.asStateFlow()

    var subFormSheetType: SubFormBottomSheet = SubFormBottomSheet(-1, "addSubForm")
    var liveFormData: LiveFormData = LiveFormData(-1, null)

    // Shared flow for one-time delete events
    private val _deleteRecord = MutableSharedFlow<DeleteSubForm>()
    /**
     * Built with no replay and no buffer, so emit suspends until every current collector takes the
     * value, and an event emitted while nobody collects is dropped and never reaches later
     * collectors.
     */
    val deleteRecord: SharedFlow<DeleteSubForm> = _deleteRecord.asSharedFlow()

    fun setFormSheet(data: SubFormBottomSheet, form: Form, observer: LifeCycleResultObserver) {
        subFormSheetType = data
        _form.value = form
        _observer.value = observer
    }

    // Current values of the form and observer
    fun getCurrentForm(): Form? = _form.value
    fun getCurrentObserver(): LifeCycleResultObserver? = _observer.value

    // Delete method using SharedFlow
    fun deleteSubFormItem(value: DeleteSubForm) {
        // Launched because emit suspends; the coroutine is cancelled with the ViewModel, so a
        // pending delete event can be lost when it is cleared.
        viewModelScope.launch {
            _deleteRecord.emit(value)
        }
    }

    /**
     * Restores the same values the two vars start with, while form and observer keep their last
     * values.
     */
    fun clearLiveForm() {
        liveFormData = LiveFormData(-1, null)
        subFormSheetType = SubFormBottomSheet(-1, "addSubForm")
    }
}
