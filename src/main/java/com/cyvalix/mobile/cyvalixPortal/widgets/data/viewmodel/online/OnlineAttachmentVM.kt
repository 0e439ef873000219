/*
 * Loads each widget's attachment list from the server and uploads new attachments, reporting
 * results through attachmentsData and _addAttachmentStatus. A fetch turns the repository flow into
 * LiveData and attaches it as a source of attachmentsData. Each emitted response is parsed into
 * OfflineAttachment entries and tagged with the widget id. An upload sends a multipart form, emits
 * a status, and on success starts a fresh fetch for the same widget. The two maps keyed by widget
 * id hold the shared state, so widgets fetch independently while each widget keeps only its newest
 * fetch.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.online

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.OfflineAttachment
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.AddAttachmentStatus
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.AttachmentVMData
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.AttachmentWidgetVM
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.InputStream

class OnlineAttachmentVM: AttachmentWidgetVM() {

    // Latest fetch job and source per widget; a new fetch for the same widget replaces them.
    private val attachmentJobs = HashMap<Int, Job>()
    private val attachmentSources = HashMap<Int, LiveData<*>>()

    override fun getAttachments(
        widgetId: Int,
        moduleName: String,
        parentModuleName: String,
        parentRecordId: Long,
        widgetType: AppConstants.WidgetType
    ) {
        // Cancels the previous fetch coroutine for this widget before a new one starts.
        attachmentJobs[widgetId]?.cancel()
        // The job of the new coroutine is stored so the next call for this widget can cancel it.
        attachmentJobs[widgetId] = viewModelScope.launch {
            OnlineAttachmentRepository().getAttachments(
                moduleName = moduleName,
                parentModuleName = parentModuleName,
                parentRecordId = parentRecordId
            ).asLiveData(coroutineContext).run {
                // put returns the source this widget had before. Removing that source means only
                // the newest fetch feeds attachmentsData, while other widgets' sources stay
                // attached.
                attachmentSources.put(widgetId, this)?.let { attachmentsData.removeSource(it) }
                attachmentsData.addSource(this) {
                    when (it) {
                        is ResponseWrapper.Success -> {

                            // The response body is read into text once, and the JSON parsing below
                            // works on that text.
                            val outputContent = it.body.string()

                            // A response that is not a JSON object, such as an array, is replaced
                            // by an empty object. The widget then still gets Success, with an
                            // empty list.
                            val parsedJson =
                                if (JsonParser.parseString(outputContent).isJsonObject) {
                                    JsonParser.parseString(outputContent).asJsonObject
                                } else {
                                    JsonObject()
                                }

                            val attachmentList: MutableList<OfflineAttachment> = mutableListOf()

                            // If "attachments" is missing or is not an array, the list stays empty
                            // and is still sent as Success.
                            if (parsedJson.isNotEmptyOrNull("attachments")
                                && parsedJson["attachments"].isJsonArray
                            ) {
                                val jsonArray = parsedJson.getAsJsonArray("attachments")
                                for (jsonElement in jsonArray) {
                                    // Inside run, this is the download URL, which also becomes
                                    // originalUrl.
                                    jsonElement.getString("downloadUrl").run {
                                        // file id is the digits of the last path segment of the download URL
                                        val fileId = substring(lastIndexOf('/') + 1).filter {
                                            Character.isDigit(it)
                                        }.toLong()

                                        // Each entry is built from the JSON fields and the
                                        // request's module and record. localFilePath is empty,
                                        // attachmentType is -1 and widgetType is the attachment
                                        // widget value.
                                        val offlineAttachment = OfflineAttachment()

                                        attachmentList.add(
                                            offlineAttachment.with(
                                                moduleName = moduleName,
                                                parentModuleName = parentModuleName,
                                                parentRecordId = parentRecordId,
                                                fileName = jsonElement.getString("fileName"),
                                                fileId = fileId,
                                                originalUrl = this,
                                                previewUrl = jsonElement.getString("previewUrl"),
                                                localFilePath = "",
                                                widgetType = AppConstants.WidgetType.ATTACHMENT_WIDGET.value,
                                                attachmentType = -1,
                                                contentType = jsonElement.getString("contentType"),
                                                uploadedTime = jsonElement.getLong("uploadedTime")
                                            )
                                        )
                                    }
                                }
                            }

                            // The widget id goes with the list so observers shared by several
                            // widgets can tell whose result it is.
                            attachmentsData.value =
                                AttachmentVMData(widgetId, ResponseWrapper.Success(attachmentList))
                        }
                        is ResponseWrapper.Error -> {
                            // Errors are forwarded under the same widget id. Other response kinds
                            // fall to the empty branch and leave the last value in place.
                            attachmentsData.value =
                                AttachmentVMData(widgetId, ResponseWrapper.Error(it.error))
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Uploads the file stored at offlineAttachment.localFilePath as a multipart form, together
     * with the module, record id and parent module fields.
     */
    override fun addAttachment(
        widgetId: Int,
        offlineAttachment: OfflineAttachment,
        body: InputStream
    ) {
        // This coroutine is not kept in attachmentJobs, so a later fetch does not cancel an
        // upload.
        viewModelScope.launch {
            // If contentType cannot be parsed, toMediaTypeOrNull gives null and the file part is
            // sent without a media type.
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("module", offlineAttachment.moduleName)
                .addFormDataPart(
                    "recordId",
                    offlineAttachment.parentRecordId.toString()
                )
                .addFormDataPart("parentModuleName", offlineAttachment.parentModuleName)
                .addFormDataPart(
                    "attachment",
                    offlineAttachment.fileName,
                    File(offlineAttachment.localFilePath)
                        .asRequestBody(offlineAttachment.contentType.toMediaTypeOrNull())
                )
                .build()

            // The status is reported once for each response the upload flow emits.
            OnlineAttachmentRepository().addAttachments(requestBody)
                .collectLatest { response ->
                    when (response) {
                        is ResponseWrapper.Success -> {
                            _addAttachmentStatus.emit(
                                AddAttachmentStatus(
                                    widgetId,
                                    offlineAttachment,
                                    true
                                )
                            )

                            // The list is refetched so it includes the new file. The refetch
                            // replaces this widget's earlier source on attachmentsData.
                            getAttachments(
                                widgetId,
                                moduleName = offlineAttachment.moduleName,
                                parentModuleName = offlineAttachment.parentModuleName,
                                parentRecordId = offlineAttachment.parentRecordId,
                                widgetType = AppConstants.WidgetType.ATTACHMENT_WIDGET
                            )
                        }
                        else -> {
                            // Any response other than Success reports false, whatever its kind.
                            _addAttachmentStatus.emit(
                                AddAttachmentStatus(
                                    widgetId,
                                    offlineAttachment,
                                    false
                                )
                            )
                        }
                    }
                }
        }
    }
}
