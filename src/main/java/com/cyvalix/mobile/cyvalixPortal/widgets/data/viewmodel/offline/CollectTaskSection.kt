/*
 * Passes every task-section value from the success flow, nulls included, to updateTaskSection for
 * one widget.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskSectionItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun OfflineTaskVM.collectTaskSection(
    success: ResponseWrapper.Success<Flow<TaskSectionItem?>>,
    widgetId: Int
) {
    // collectLatest cancels an unfinished update when a newer value arrives.
    success.body.collectLatest { updateTaskSection(widgetId, it) }
}
