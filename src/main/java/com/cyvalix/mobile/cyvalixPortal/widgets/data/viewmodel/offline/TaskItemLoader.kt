/*
 * Feeds vm.taskItem from the repository's item for taskId, converted to LiveData in the caller's
 * coroutine context and handed to a TaskItemHandler.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import androidx.lifecycle.asLiveData
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadTaskItem(taskId : Long, vm : OfflineTaskVM, widgetId : Int){
    val repository = OfflineTaskRepository()
    val taskItem = repository.getTaskItem(taskId = taskId).asLiveData(coroutineContext)
    vm.taskItem.addSource(taskItem, TaskItemHandler(vm, widgetId))
}
