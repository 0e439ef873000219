package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.BaseSummaryVM

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class OfflineSummaryVM : BaseSummaryVM() {

    override var summaryData: MediatorLiveData<ResponseWrapper<String, Error>> = MediatorLiveData()

    private var summarySource: LiveData<*>? = null
    private var summaryJob: Job? = null

    override fun getSummary() {
        // Passing this coroutine's context to asLiveData ties the LiveData's collection to
        // viewModelScope.
        viewModelScope.launch {

            OfflineSummaryRepository().getSummaryResponse(
                data.moduleName,
                data.id,
            ).asLiveData(coroutineContext).let {
                // Each value from the source is itself a flow, collected in its own coroutine
                // until a newer one replaces it; every element becomes a Success holding its
                // response. Each getSummary call replaces the previous source of summaryData.
                summarySource?.let { old -> summaryData.removeSource(old) }
                summarySource = it
                summaryData.addSource(it) { responseWrapper ->
                    summaryJob?.cancel()
                    summaryJob = viewModelScope.launch {
                        responseWrapper.collectLatest { value ->
                            summaryData.value = ResponseWrapper.Success(value.response)
                        }
                    }
                }
            }
        }
    }
}
