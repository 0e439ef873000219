/*
 * Loads and adds attachments for attachment widgets from local offline storage. getAttachments
 * turns a repository flow into LiveData and attaches it as a source of the shared attachmentsData.
 * Each emitted list is wrapped with its widget id, so one stream can serve several widgets.
 * addAttachment copies the incoming stream into the app's files directory and inserts the entity.
 * It then records an offline action queued for series sync, with a JSON payload, and emits a
 * success status.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.OfflineAttachmentDao
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.OfflineAttachment
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.AddAttachmentStatus
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.AttachmentVMData
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.AttachmentWidgetVM
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants
import com.mobile.cyvalix.cyvalix_offline.OfflineHelper

import java.io.File
import java.io.InputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

import org.json.JSONObject

class OfflineAttachmentVM : AttachmentWidgetVM() {

    private var attachmentDao: OfflineAttachmentDao = OfflineUtil.instance.offlineSupportDb.attachmentDao()
    private val offlineHelper: OfflineHelper = OfflineUtil.instance.getOfflineHelper()

    // Latest load job and source per widget; a new load for the same widget replaces them.
    private val attachmentJobs = HashMap<Int, Job>()
    private val attachmentSources = HashMap<Int, LiveData<*>>()

    override fun getAttachments(widgetId: Int, moduleName: String, parentModuleName: String, parentRecordId: Long, widgetType: AppConstants.WidgetType) {
        // Stops the previous load for this widget before a new one starts. When no job exists yet,
        // the safe call does nothing.
        attachmentJobs[widgetId]?.cancel()
        attachmentJobs[widgetId] = viewModelScope.launch {
            // Despite its name, this value is a LiveData. It runs in the load job's context, so
            // cancelling that job also stops the LiveData's collection.
            val job = OfflineAttachmentRepository().getAttachments(moduleName, parentModuleName, parentRecordId, widgetType).asLiveData(coroutineContext)
            // put returns the source previously stored for this widget. Removing it from the
            // mediator stops an old load from still pushing lists.
            attachmentSources.put(widgetId, job)?.let { attachmentsData.removeSource(it) }
            attachmentsData.addSource(job) {
                // Launched in the load job, so a new load for this widget cancels it too.
                launch {
                    // Each element's body is itself a flow. Every list it emits replaces
                    // attachmentsData's value as a Success for this widget.
                    it.body.collectLatest { attachmentList ->
                        attachmentsData.value = AttachmentVMData(widgetId, ResponseWrapper.Success(attachmentList))
                    }
                }
            }
        }
    }

    override fun addAttachment(widgetId: Int, offlineAttachment: OfflineAttachment, body: InputStream) {
        viewModelScope.launch {

            val fileDir = OfflineUtil.instance.appContext.filesDir

            // Files without an extension are stored as .png
            val extension = if(offlineAttachment.fileName.contains(".")) "." + offlineAttachment.fileName.substring(offlineAttachment.fileName.lastIndexOf('.') + 1) else ".png"

            var currentFilePath = ""

            // The name is fileId plus extension. For example, fileId 42 with "a.pdf" gives
            // filesDir/42.pdf, so attachments sharing both map to the same path.
            currentFilePath = File(fileDir, "${offlineAttachment.fileId}" + "$extension").absolutePath

            withContext(Dispatchers.IO) {
                // This must run before the JSON below is built, because the payload reads
                // localFilePath from the value returned here.
                offlineAttachment.localFilePath = OfflineUtil.instance.saveFileInternally(body, currentFilePath)
            }

            val attachmentAddData = JSONObject().apply {
                put("recordId", offlineAttachment.parentRecordId)
                put("moduleName", offlineAttachment.moduleName)
                put("parentModuleName", offlineAttachment.parentModuleName)
                put("localFilePath", offlineAttachment.localFilePath)
                put("fileName", offlineAttachment.fileName)
                put("contentType", offlineAttachment.contentType)
            }

            withContext(Dispatchers.IO) {
                // The entity is inserted first and the action log second, both on the IO
                // dispatcher. If either throws, the coroutine fails before the status below is
                // emitted.
                attachmentDao.insert(offlineAttachment)

                offlineHelper.addOfflineActionLog(
                    OfflineUtil.instance.createOfflineActionLog(
                        offlineAttachment.parentModuleName, offlineAttachment.parentRecordId,
                        AppConstants.WidgetType.ATTACHMENT_WIDGET.value,
                        AppConstants.OfflineWidgetActions.ATTACHMENT_ADD,
                        OfflineUtil.instance.appContext.getString(R.string.attachment_add_action, offlineAttachment.fileName),
                        OfflineDbConstants.ActionStatus.TO_BE_SYNCED,
                        OfflineDbConstants.ActionSyncPattern.SERIES,
                        attachmentAddData.toString())
                )
            }

            // Reached only after the file is saved and both database writes finish. In this method
            // the flag is always true.
            _addAttachmentStatus.emit(AddAttachmentStatus(widgetId, offlineAttachment, true))
        }
    }
}
