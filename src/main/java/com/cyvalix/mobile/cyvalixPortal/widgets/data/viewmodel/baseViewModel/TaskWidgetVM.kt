/*
 * Base of the task widget view models: subclasses implement the abstract load and update calls and
 * publish results through the four MediatorLiveData fields and the two shared flows. Widgets read
 * sections and items as LiveData, collect status and data update events, and follow the task type
 * picked in the status widget through selectedTaskType. isRecordLocked is plain state set by
 * setIsRecordLocked for widgets to read.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.OfflineAttachment
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItem
import com.cyvalix.mobile.cyvalixPortal.woTasks.data.model.TaskItemNavigator
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.base.BaseViewModel
import java.io.InputStream
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Shared by all task widgets of an activity. Every result carries the widgetId it was asked for,
 * so each widget keeps only its own.
 */
abstract class TaskWidgetVM : BaseViewModel() {

    /**
     * Subclasses post into these; the getters below expose two of them as read-only LiveData.
     */
    val taskSections = MediatorLiveData<TaskSectionsVMData>()
    val taskSection = MediatorLiveData<TaskSectionItemVMData>()
    val taskItem = MediatorLiveData<TaskItemVMData>()
    val taskAttachment = MediatorLiveData<TaskAttachmentData>()

    /**
     * Created without replay or buffer, so an update sent while no widget collects is dropped, and
     * an emit waits for every collector present.
     */
    protected val _taskStatusUpdate = MutableSharedFlow<TaskStatusUpdate>()
    val taskStatusUpdate = _taskStatusUpdate.asSharedFlow()

    protected val _taskDataUpdate = MutableSharedFlow<TaskDataUpdateStatus>()
    val taskDataUpdate = _taskDataUpdate.asSharedFlow()

    /**
     * Replays the last pick, so task widgets created after it still filter by it.
     */
    private val _selectedTaskType = MutableSharedFlow<TaskStatusType>(replay = 1)
    val selectedTaskType = _selectedTaskType.asSharedFlow()

    /**
     * Starts false; from outside, only setIsRecordLocked changes it.
     */
    var isRecordLocked = false
        private set

    fun getTaskSections(): LiveData<TaskSectionsVMData> = taskSections

    fun getTaskSection(): LiveData<TaskSectionItemVMData> = taskSection

    fun setIsRecordLocked(locked: Boolean) {
        isRecordLocked = locked
    }

    fun updateSelectedType(type: TaskStatusType) {
        // The emit runs in a launched coroutine, so selectedTaskType may not hold the new pick yet
        // when this returns.
        viewModelScope.launch { _selectedTaskType.emit(type) }
    }

    abstract fun getTaskSections(widgetId: Int, moduleName: String, recordId: Long)

    abstract fun getTaskSection(widgetId: Int, sectionId: Long, recordId: Long)

    abstract fun getTaskItem(widgetId: Int, taskId: Long)

    abstract fun getTaskAttachment(widgetId: Int, parentRecordId: Long, parentModuleName: String, attachmentType: AppConstants.TaskAttachmentType)

    abstract fun updateTaskStatus(widgetId: Int, taskItemData: TaskItemNavigator, task: TaskItem, type: AppConstants.TaskTypes)

    abstract fun updateTaskInput(widgetId: Int, taskItemData: TaskItemNavigator, task: TaskItem, inputValue: String)

    abstract fun updateTaskRemarks(widgetId: Int, taskItemData: TaskItemNavigator, task: TaskItem, remarks: String)

    abstract fun addAttachment(widgetId: Int, recordId: Long, moduleName: String, offlineAttachment: OfflineAttachment, body: InputStream, attachmentType: AppConstants.TaskAttachmentType)
}
