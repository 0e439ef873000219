package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import androidx.lifecycle.asLiveData
import kotlin.coroutines.coroutineContext

internal suspend fun OfflineTaskVM.loadTaskSection(sectionId: Long, recordId: Long, widgetId: Int) {
    val data = OfflineTaskRepository().getSectionItem(sectionId, recordId).asLiveData(coroutineContext)
    // Each call creates and adds a new source, and earlier sources stay attached.
    taskSection.addSource(data) { handleTaskSection(it, widgetId) }
}
