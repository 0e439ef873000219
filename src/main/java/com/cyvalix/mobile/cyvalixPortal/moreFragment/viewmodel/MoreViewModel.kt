/*
 * Keeps an unseen-notification count in LiveData. It fetches the count when the view model is
 * built and again on each getUnseenCount call. Only Success bodies reach the mediator, so an error
 * leaves the last count in place.
 */
package com.cyvalix.mobile.cyvalixPortal.moreFragment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.notification.NotificationSource

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MoreViewModel : ViewModel() {
    
    var unseencount = MediatorLiveData<Int>()
    private var unseenJob: Job? = null
    private var unseenSource: LiveData<*>? = null
    
    init {
        getUnseenCount()
    }
    
    fun getUnseenCount() {
        // asLiveData runs as a child of this job because it is given the launch's
        // coroutineContext. Cancelling the old job therefore stops the old stream, and only the
        // newest request can set the count.
        unseenJob?.cancel()
        unseenJob = viewModelScope.launch {
            NotificationSource().getUnseenCount().asLiveData(coroutineContext).also { resp ->
                unseenSource?.let { unseencount.removeSource(it) }
                unseenSource = resp
                unseencount.addSource(
                    resp
                ) { result ->
                    if (result is ResponseWrapper.Success) {
                        unseencount.value = result.body
                    }
                }
            }
        }
    }
}
