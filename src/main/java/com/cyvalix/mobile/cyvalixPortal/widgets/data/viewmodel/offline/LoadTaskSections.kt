/*
 * Loads a module record's task sections from a new repository and routes each emitted list to
 * handleTaskSections.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import androidx.lifecycle.asLiveData
import kotlin.coroutines.coroutineContext

internal suspend fun OfflineTaskVM.loadTaskSections(moduleName: String, recordId: Long, widgetId: Int) {
    val data = OfflineTaskRepository().getTaskSections(moduleName, recordId).asLiveData(coroutineContext)
    // Each call adds another source.
    taskSections.addSource(data) { handleTaskSections(it, widgetId) }
}
