/*
 * Publishes each loaded task-section list by setting taskSections, paired with the widget id.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskSectionItem
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.TaskSectionsVMData

internal fun OfflineTaskVM.handleTaskSections(success: ResponseWrapper.Success<List<TaskSectionItem>>, widgetId: Int) {
    // Each result replaces the previous value, and the cast widens the success to the wrapper type
    // TaskSectionsVMData takes.
    taskSections.value = TaskSectionsVMData(widgetId, success as ResponseWrapper<List<TaskSectionItem>, Error>)
}
