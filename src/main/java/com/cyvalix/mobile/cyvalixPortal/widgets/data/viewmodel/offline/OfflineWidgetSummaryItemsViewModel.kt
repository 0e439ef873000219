/*
 * Holds one widget's summary items loaded offline, with a possible error, as a WidgetViewModelData
 * subtype identified by widgetId.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetViewModelData

data class OfflineWidgetSummaryItemsViewModel(
    override val widgetId: Int,
    val data: ResponseWrapper<List<SummaryItem>, Error>,
) : WidgetViewModelData()
