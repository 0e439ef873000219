/*
 * Holds the navigator for a summary screen and publishes safety plan, asset and site ids to
 * collectors through shared flows. Each setter launches a coroutine in viewModelScope that emits
 * the id. These MutableSharedFlows use the default of no replay, so a collector that subscribes
 * after an emit never sees that value.
 */
package com.cyvalix.mobile.cyvalixPortal.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class CommonSummaryViewModel : ViewModel() {

    var data: Navigator = Navigator("",-1)
        private set

    private val _safetyPlanId = MutableSharedFlow<Long>()
    val safetyPlanId: SharedFlow<Long> = _safetyPlanId.asSharedFlow()

    private val _assetId = MutableSharedFlow<Long>()
    val assetId: SharedFlow<Long> = _assetId.asSharedFlow()

    private val _siteId = MutableSharedFlow<Long>()
     val siteId: SharedFlow<Long> = _siteId.asSharedFlow()

     /**
      * Starts at -1 and is written inside setSafetyPlanId's coroutine, just before the emit, so it
      * keeps the last id for direct reads.
      */
     var spId: Long = -1
     private set

    fun setNavigator(data: Navigator) {
        this.data = data
    }

    fun setSafetyPlanId(id : Long ) {
        viewModelScope.launch {
            spId = id
            _safetyPlanId.emit(id)
        }

    }
    fun setAssetSummaryId(id : Long ) {
        viewModelScope.launch {
            _assetId.emit(id)
        }

    }
    fun setSiteId(id : Long ) {
        viewModelScope.launch {
            _siteId.emit(id)
        }

    }

}
