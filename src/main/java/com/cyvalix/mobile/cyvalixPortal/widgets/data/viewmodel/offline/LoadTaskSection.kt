package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Job
import kotlin.coroutines.coroutineContext

internal suspend fun OfflineTaskVM.loadTaskSection(sectionId: Long, recordId: Long, widgetId: Int) {
    val data = OfflineTaskRepository().getSectionItem(sectionId, recordId).asLiveData(coroutineContext)
    // Each call creates and adds a new source, and earlier sources stay attached.
    // A new value of this source cancels the collection of its previous one.
    var collectJob: Job? = null
    taskSection.addSource(data) {
        collectJob?.cancel()
        collectJob = handleTaskSection(it, widgetId)
    }
}
