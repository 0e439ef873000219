/*
 * Fetches reservation summaries and posts reservations through ReservationRepository, turns each
 * returned flow into LiveData bound to a launched coroutine, and forwards every value into a
 * MediatorLiveData that observers watch. Selected ids go out separately through a shared flow.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.reservation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import org.json.JSONObject

class ReservationViewModel: ViewModel() {

    /**
     * Each getSummary call replaces the source of the previous call, so only the latest request
     * sets the list.
     */
    var reservationList = MediatorLiveData<List<ReserveItem>>()
    /**
     * The summary LiveData is built with this coroutine's context, so cancelling summaryJob also
     * ends collection of the previous summary request.
     */
    private var summaryJob: Job? = null
    /**
     * Kept so the previous source can be detached from reservationList before a new one is
     * attached.
     */
    private var summarySource: LiveData<*>? = null

    /**
     * Default MutableSharedFlow has no replay or buffer, so a list emitted while nothing collects
     * is dropped, and late collectors see only later lists.
     */
    private val _reservableList        = MutableSharedFlow<List<Long>>()
    val reservableList: SharedFlow<List<Long>> = _reservableList.asSharedFlow()

    /**
     * Takes each value from every source added by postReservation; earlier sources stay attached.
     */
    var patchStatus = MediatorLiveData<ResponseWrapper<ResponseBody,Error>>()

    fun getSummary(idList: List<Long>) {
        summaryJob?.cancel()
        summaryJob = viewModelScope.launch {
            this.run {
                ReservationRepository.getSummary(idList).asLiveData(coroutineContext).also {
                    // Detaching first stops an older request's emissions from overwriting the
                    // newest list.
                    summarySource?.let { old -> reservationList.removeSource(old) }
                    summarySource = it
                    reservationList.addSource(it) {
                        reservationList.value = it
                    }
                }
            }
        }
    }

    fun postReservation(payload: JSONObject) {
        viewModelScope.launch {
            this.run {
                // No job is stored, so each post runs until it finishes or viewModelScope is
                // cleared.
                ReservationRepository.postReservation(payload).asLiveData(coroutineContext).also {
                    patchStatus.addSource(it) {
                        patchStatus.value = it
                    }
                }
            }
        }
    }

    fun setReservableList(selectedList: List<Long>) {
        viewModelScope.launch {
            this.run {
                // emit suspends until current collectors take the list, which is why it runs
                // inside a launched coroutine.
                _reservableList.emit(selectedList)
            }
        }
    }


}
