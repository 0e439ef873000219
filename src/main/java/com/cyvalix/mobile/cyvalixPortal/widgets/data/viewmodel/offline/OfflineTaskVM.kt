/*
 * Serves the task widget from the local offline database, overriding the calls of the base task
 * view model. Reads are launched in viewModelScope and handed to the shared load helpers. Writes
 * run on Dispatchers.IO and only then emit on the base class's status or data update flows, so
 * observers hear of a change after it has been stored. Adding an attachment copies the file into
 * app storage, inserts its row, updates the parent task item, queues an action log for sync, and
 * then reloads the attachment list.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.OfflineAttachment
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.TaskItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.TaskStatusUpdate
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.TaskDataUpdateStatus
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.TaskWidgetVM
import com.cyvalix.mobile.cyvalixPortal.woTasks.data.model.TaskItemNavigator
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.io.InputStream

class OfflineTaskVM : TaskWidgetVM() {
    /**
     * Every DAO and the helper come from the single database held by the OfflineUtil singleton,
     * and each is fetched once when the view model is built.
     */
    private val offlineSupportDb = OfflineUtil.instance.offlineSupportDb
    private var taskSectionDao = offlineSupportDb.taskSectionDao()
    var taskItemDao = offlineSupportDb.taskItemDao()
    var summaryDao = offlineSupportDb.summaryDao()
    var attachmentDao = offlineSupportDb.attachmentDao()
    val offlineHelper = OfflineUtil.instance.offlineHelper


    override fun getTaskSections(widgetId: Int, moduleName: String, recordId: Long) {
        viewModelScope.launch {
            loadTaskSections(moduleName, recordId, widgetId)
        }
    }

    override fun getTaskSection(widgetId: Int, sectionId: Long, recordId: Long) {
        viewModelScope.launch {
            loadTaskSection(sectionId, recordId, widgetId)
        }
    }

    override fun updateTaskStatus(widgetId: Int, taskItemData: TaskItemNavigator, task: TaskItem, type: AppConstants.TaskTypes)  {
        viewModelScope.launch {
            // The emit below waits for this IO block to finish; if the save throws, the coroutine
            // ends and nothing is emitted.
            withContext(Dispatchers.IO) {
                updateTaskStatus(taskItemData, type, task)
            }
            // The success flag is passed as true, and the widget id lets observers match the
            // update to the widget that asked for it.
            _taskStatusUpdate.emit(TaskStatusUpdate(widgetId, type, true))
        }
    }

    override fun updateTaskInput(widgetId: Int, taskItemData: TaskItemNavigator, task: TaskItem, inputValue: String)  {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                saveTaskInput(taskItemData, inputValue, task)
            }
            // The emitted value echoes the input that was just saved, paired with the widget id.
            _taskDataUpdate.emit(TaskDataUpdateStatus(widgetId, inputValue, true))
        }
    }

    override fun updateTaskRemarks(widgetId: Int, taskItemData: TaskItemNavigator, task: TaskItem, remarks: String)  {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                saveTaskRemarks(taskItemData, remarks, task)
            }
            _taskDataUpdate.emit(TaskDataUpdateStatus(widgetId, remarks, true))
        }
    }

    override fun getTaskItem(widgetId: Int, taskId: Long) {
        viewModelScope.launch {
            // this@OfflineTaskVM passes the view model itself; a bare this inside launch would
            // refer to the coroutine scope instead.
            loadTaskItem(taskId, this@OfflineTaskVM, widgetId)
        }
    }

    override fun getTaskAttachment(widgetId: Int ,parentRecordId: Long, parentModuleName: String, attachmentType: AppConstants.TaskAttachmentType) {
        viewModelScope.launch {
            loadTaskAttachment(parentRecordId, parentModuleName, attachmentType, this@OfflineTaskVM, widgetId)
        }
    }

    override fun addAttachment( widgetId: Int, recordId: Long, moduleName: String,offlineAttachment: OfflineAttachment,body: InputStream, attachmentType: AppConstants.TaskAttachmentType) {
        viewModelScope.launch {
            val appDirectory = OfflineUtil.instance.appContext.filesDir

            // Keep the original file extension; fall back to .png when there is none
            val extension = if (offlineAttachment.fileName.contains(".")) {
                // Only the text after the last dot is kept, so "scan.v2.jpg" gives ".jpg" and
                // "notes." gives a lone ".".
                val lastIndexOf = offlineAttachment.fileName.lastIndexOf('.')
                "." + offlineAttachment.fileName.substring(lastIndexOf + 1)
            } else {
                ".png"
            }

            // The stored file is named by fileId rather than by the user's file name, so two
            // attachments with the same name get separate files as long as their ids differ.
            val currentFilePath =
                File(appDirectory, "${offlineAttachment.fileId}$extension").absolutePath

            withContext(Dispatchers.IO) {
                // localFilePath is assigned before the JSON is built, so the sync payload carries
                // the path returned by the save.
                offlineAttachment.localFilePath =
                    OfflineUtil.instance.saveFileInternally(body, currentFilePath)

                // The payload takes the record id from the attachment's parentRecordId, while the
                // log entry below is keyed by the recordId and moduleName arguments.
                val json = JSONObject()
                json.put("recordId", offlineAttachment.parentRecordId)
                json.put("moduleName", offlineAttachment.moduleName)
                json.put("attachmentType", offlineAttachment.attachmentType)
                json.put("localFilePath", offlineAttachment.localFilePath)
                json.put("fileName", offlineAttachment.fileName)
                json.put("contentType", offlineAttachment.contentType)

                // The attachment row is inserted first, then the task item is updated by
                // parentRecordId, then the action is queued with status TO_BE_SYNCED and the
                // SERIES sync pattern.
                attachmentDao.insert(offlineAttachment)
                taskItemDao.updateTaskAttachment(offlineAttachment.parentRecordId)
                offlineHelper.addOfflineActionLog(
                    OfflineUtil.instance.createOfflineActionLog(
                        moduleName,
                        recordId,
                        AppConstants.WidgetType.TASK_WIDGET.value,
                        AppConstants.OfflineWidgetActions.TASK_ATTACHMENT_ADD,
                        "Attachment ${offlineAttachment.fileName} Added",
                        OfflineDbConstants.ActionStatus.TO_BE_SYNCED,
                        OfflineDbConstants.ActionSyncPattern.SERIES,
                        json.toString()
                    )
                )
            }
            // This runs only after the IO block returns, so the reload can see the newly inserted
            // attachment row.
            getTaskAttachment(widgetId, offlineAttachment.parentRecordId, offlineAttachment.parentModuleName, attachmentType)
        }
    }


}
