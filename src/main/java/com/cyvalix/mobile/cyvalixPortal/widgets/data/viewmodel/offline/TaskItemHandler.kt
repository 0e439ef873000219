/*
 * Takes a successful result holding a flow of one task item and keeps pushing each emitted item,
 * wrapped as a success, into vm.taskItem for one widget.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItem
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.TaskItemVMData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TaskItemHandler(
    private val vm : OfflineTaskVM,
    private val widgetId : Int
) : (ResponseWrapper.Success<Flow<TaskItem?>>) -> Unit{

    /**
     * Holds the running collection so a later result can stop it; null until the first invoke.
     */
    private var collectJob : Job? = null

    override operator fun invoke(result: ResponseWrapper.Success<Flow<TaskItem?>>) {
        // Collection is bound to viewModelScope, so it keeps running until the view model is
        // cleared or a newer result replaces it.
        collectJob?.cancel()
        collectJob = vm.viewModelScope.launch {
            // collectLatest drops the handling of an item when a newer one arrives; a null item is
            // still published as a success with null data.
            result.body.collectLatest { it ->
                vm.taskItem.value  = TaskItemVMData(widgetId = widgetId,
                    data = ResponseWrapper.Success(it))
            }
        }
    }

}
