/*
 * Fetches the summary of the record named by data.moduleName and data.id, and publishes it through
 * summaryData. The V3Summary flow becomes LiveData and is attached as the single source of
 * summaryData. A successful response is reduced to its response text.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.online

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.summary.V3Summary
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.BaseSummaryVM
import kotlinx.coroutines.launch

class OnlineSummaryVM: BaseSummaryVM() {

    override var summaryData: MediatorLiveData<ResponseWrapper<String, Error>> = MediatorLiveData()

    /**
     * Holds the source attached now, so the next call can detach it before it attaches its own.
     */
    private var summarySource: LiveData<*>? = null

    override fun getSummary() {
        // Earlier coroutines are not cancelled. Only their LiveData source is detached from
        // summaryData.
        viewModelScope.launch {
            V3Summary().getSummary(
                moduleName = data.moduleName,
                id = data.id
            ).asLiveData(coroutineContext).run {
                // Every emission, Error included, is forwarded, a record as its response text.
                // Each getSummary call replaces the previous source of summaryData.
                summarySource?.let { summaryData.removeSource(it) }
                summarySource = this
                summaryData.addSource(this) {
                    // Any response that is neither Success nor Error is published as Loading.
                    summaryData.value = when (it) {
                        is ResponseWrapper.Success -> ResponseWrapper.Success(it.body.response)
                        is ResponseWrapper.Error -> ResponseWrapper.Error(it.error)
                        else -> ResponseWrapper.Loading()
                    }
                }
            }
        }
    }
}
