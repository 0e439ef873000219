package com.cyvalix.mobile.facilioframework.list.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Carries what the list widgets of one activity report (taps, long presses, load states and
 * selections) to the screens that host them. Every event names its module, so a collector keeps
 * only the events of its own list.
 */
class ModuleListViewModel : ViewModel() {

    private val _onClick = MutableSharedFlow<OnTouch>(extraBufferCapacity = EVENT_BUFFER)
    val onClick: SharedFlow<OnTouch> = _onClick.asSharedFlow()

    private val _onLongPress = MutableSharedFlow<OnTouch>(extraBufferCapacity = EVENT_BUFFER)
    val onLongPress: SharedFlow<OnTouch> = _onLongPress.asSharedFlow()

    private val _observeState = MutableSharedFlow<ObserveState>(extraBufferCapacity = EVENT_BUFFER)
    val observeState: SharedFlow<ObserveState> = _observeState.asSharedFlow()

    private val _selectedList = MutableSharedFlow<SelectedList>(extraBufferCapacity = EVENT_BUFFER)
    val selectedList: SharedFlow<SelectedList> = _selectedList.asSharedFlow()

    fun performClick(onTouch: OnTouch) {
        _onClick.tryEmit(onTouch)
    }

    fun performLongPress(onTouch: OnTouch) {
        _onLongPress.tryEmit(onTouch)
    }

    fun setStatus(state: ObserveState) {
        _observeState.tryEmit(state)
    }

    /**
     * The list is copied, so later changes the widget makes to its own selection do not reach
     * what collectors already hold.
     */
    fun setSelectedList(selectedList: SelectedList) {
        _selectedList.tryEmit(selectedList.copy(list = selectedList.list.toList()))
    }

    companion object {
        // Lets tryEmit queue events for slow collectors instead of dropping them.
        private const val EVENT_BUFFER = 64
    }
}
