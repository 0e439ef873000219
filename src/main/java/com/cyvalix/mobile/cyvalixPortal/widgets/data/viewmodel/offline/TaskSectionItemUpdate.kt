/*
 * Publishes a task section item for one widget to vm.taskSection, always wrapped as a success,
 * even when the item is null.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskSectionItem
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.TaskSectionItemVMData

fun OfflineTaskVM.updateTaskSection(widgetId : Int, tsi : TaskSectionItem?){
    this.taskSection.value = TaskSectionItemVMData(widgetId = widgetId,
        data = ResponseWrapper.Success(tsi))
}
