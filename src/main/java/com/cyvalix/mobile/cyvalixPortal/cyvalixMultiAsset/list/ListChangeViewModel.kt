package com.cyvalix.mobile.cyvalixPortal.cyvalixMultiAsset.list

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Activity-wide flag telling that the multi-asset list was changed (a record added), so the list
 * and the screen that opened it reload.
 */
class ListChangeViewModel : ViewModel() {

    private val listChanged = MutableStateFlow(false)

    fun isListChanged(): StateFlow<Boolean> = listChanged.asStateFlow()

    fun setListChanged(changed: Boolean) {
        listChanged.value = changed
    }
}
