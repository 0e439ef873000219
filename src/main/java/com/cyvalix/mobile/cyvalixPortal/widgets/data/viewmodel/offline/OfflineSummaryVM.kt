package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.BaseSummaryVM

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class OfflineSummaryVM : BaseSummaryVM() {

    override var summaryData: MediatorLiveData<ResponseWrapper<String, Error>> = MediatorLiveData()

    override fun getSummary() {
        // Passing this coroutine's context to asLiveData ties the LiveData's collection to
        // viewModelScope.
        viewModelScope.launch {

            OfflineSummaryRepository().getSummaryResponse(
                data.moduleName,
                data.id,
            ).asLiveData(coroutineContext).let {
                // Each value from the source is itself a flow, collected in its own coroutine;
                // every element becomes a Success holding its response.
                summaryData.addSource(it) { responseWrapper ->
                    viewModelScope.launch {
                        responseWrapper.collectLatest { value ->
                            summaryData.value = ResponseWrapper.Success(value.response)
                        }
                    }
                }
            }
        }
    }
}
