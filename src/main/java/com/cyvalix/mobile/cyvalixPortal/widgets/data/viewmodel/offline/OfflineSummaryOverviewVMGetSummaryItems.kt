package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class OfflineSummaryOverviewVMGetSummaryItems(
    private val vm: OfflineSummaryOverviewVM,
    private val moduleName: String,
    private val recordId: Long,
    private val widgetId: Int
) {
    private var collectJob: Job? = null

    suspend operator fun invoke(scope: CoroutineScope) {
        OfflineSummaryOverviewRepository().getSummaryItems(moduleName, recordId)
            .asLiveData(scope.coroutineContext).apply {
                vm.summaryItems.addSource(this) { flow ->
                    collectJob?.cancel()
                    collectJob = vm.viewModelScope.launch {
                        // Each inner flow gets its own coroutine in viewModelScope, which keeps
                        // collecting until the next inner flow arrives or the view model is
                        // cleared. collectLatest drops unfinished work for stale summaries.
                        flow.collectLatest {
                            // Assigning value requires the main thread, which viewModelScope's
                            // dispatcher supplies.
                            vm.summaryItems.value =
                                OfflineWidgetSummaryItemsViewModel(
                                    widgetId,
                                    ResponseWrapper.Success(it.summaryFields)
                                )
                        }
                    }
                }
            }
    }
}
