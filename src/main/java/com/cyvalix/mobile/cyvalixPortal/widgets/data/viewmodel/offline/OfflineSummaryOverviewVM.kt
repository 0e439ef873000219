package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * Summary fields of offline records for the overview widgets of one activity; each result carries
 * the widgetId it was asked for.
 */
class OfflineSummaryOverviewVM : BaseViewModel() {

    val summaryItems = MediatorLiveData<OfflineWidgetSummaryItemsViewModel>()

    fun getSummaryItems(): LiveData<OfflineWidgetSummaryItemsViewModel> = summaryItems

    fun getSummaryItems(widgetId: Int, moduleName: String, recordId: Long) {
        viewModelScope.launch {
            OfflineSummaryOverviewVMGetSummaryItems(this@OfflineSummaryOverviewVM, moduleName, recordId, widgetId)(this)
        }
    }
}
