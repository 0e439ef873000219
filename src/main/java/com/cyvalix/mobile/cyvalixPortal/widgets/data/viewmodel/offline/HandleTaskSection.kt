package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskSectionItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Collects the section flow in the view model's scope.
internal fun OfflineTaskVM.handleTaskSection(success: ResponseWrapper.Success<Flow<TaskSectionItem?>>, widgetId: Int): Job {
    // Each call launches a new coroutine, which keeps collecting until the caller cancels it or
    // the view model scope ends.
    return viewModelScope.launch { collectTaskSection(success, widgetId) }
}
