/*
 * Starts watching the stored attachment of one type for a parent record. The repository's flow
 * becomes LiveData in the caller's coroutine context and feeds vm.taskAttachment through a
 * TaskAttachmentHandler tagged with the widget.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import androidx.lifecycle.asLiveData
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadTaskAttachment(parentRecordId : Long, parentModuleName : String,
                                              attachmentType : AppConstants.TaskAttachmentType, vm : OfflineTaskVM, widgetId : Int){
    val repository = OfflineTaskRepository()
    val taskAttachment = repository.getTaskAttachment(parentRecordId = parentRecordId, parentModuleName = parentModuleName,
        attachmentType = attachmentType).asLiveData(coroutineContext)
    vm.taskAttachment.addSource(taskAttachment, TaskAttachmentHandler(vm, widgetId, attachmentType))
}
