/*
 * Loads a connected-app widget by id on the IO dispatcher inside viewModelScope, then emits the
 * ResponseWrapper into a shared flow that screens collect. Screens must start collecting before
 * they request a widget, because the flow keeps no replay and no buffer. If there are no
 * collectors the result is dropped. Otherwise emit suspends until every current collector has
 * taken it.
 */
package com.cyvalix.mobile.cyvalixPortal.connectedApps

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.ConnectedAppWidgetData
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.v2ViewList.DataSourceRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Which connected app and widget a connected-app page shows. A result is published to the
 * collectors present at that moment, with no replay.
 */
class ConnectedAppsViewModel : ViewModel() {

    private val _connectedAppWidgetData = MutableSharedFlow<ResponseWrapper<ConnectedAppWidgetData, Error>>()

    /**
     * Gives the property getter its own JVM name. Without it, the getter would clash with the
     * no-argument getConnectedAppWidgetData() below.
     */
    @get:JvmName("connectedAppWidgetDataFlow")
    val connectedAppWidgetData: SharedFlow<ResponseWrapper<ConnectedAppWidgetData, Error>> =
        _connectedAppWidgetData.asSharedFlow()

    /**
     * Returns the same read-only flow as the property, for callers that use the method form.
     */
    fun getConnectedAppWidgetData(): SharedFlow<ResponseWrapper<ConnectedAppWidgetData, Error>> = connectedAppWidgetData

    fun getConnectedAppWidgetData(widgetId: String) {
        viewModelScope.launch {
            // Only the network call runs on IO. The emit that follows runs back on the scope's
            // main dispatcher.
            val result = withContext(Dispatchers.IO) { DataSourceRemote.getConnectedAppWidgetData(widgetId) }
            _connectedAppWidgetData.emit(result)
        }
    }
}
