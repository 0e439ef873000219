/*
 * Turns one offline attachment lookup result into a preview for a single widget and publishes it
 * to the view model's taskAttachment. A success whose local file exists yields a reduced bitmap
 * plus attachment details. Every other outcome publishes the same widget and type with both bitmap
 * and attachment null.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.offline

import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Attachment
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.util.FileDownloadUtil
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.OfflineAttachment
import com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel.TaskAttachmentData
import kotlinx.coroutines.launch
import java.io.File

/**
 * Instances are function objects, so one can be passed straight to addSource as the observer.
 * widgetId and attachmentType tag each published value so observers can tell which widget it is
 * for.
 */
class TaskAttachmentHandler(
    private val vm : OfflineTaskVM,
    private val widgetId : Int,
    private val attachmentType: AppConstants.TaskAttachmentType
) : (ResponseWrapper<OfflineAttachment, Error>) -> Unit{

    override operator fun invoke(rw: ResponseWrapper<OfflineAttachment, Error>) {
        // Publishing happens in a coroutine on viewModelScope, so it stops once the view model is
        // cleared.
        vm.viewModelScope.launch {
            when (rw) {
                is ResponseWrapper.Success -> {
                    rw.body.let { attachment ->
                        // Only a locally stored file can be previewed offline
                        if (attachment.localFilePath.isNotEmpty()) {
                            // A recorded path can point to a file that is no longer on disk; that
                            // case publishes the empty result instead of decoding a missing file.
                            if (File(attachment.localFilePath).exists()) {
                                val bitmap = FileDownloadUtil.getReducedBitmap(attachment.localFilePath)
                                // Only file name, URLs and content type are copied into the shared
                                // Attachment model; the local path is not carried over.
                                vm.taskAttachment.value = TaskAttachmentData(
                                    widgetId = widgetId, attachmentBitmap = bitmap,
                                    type = attachmentType,
                                    attachment = Attachment(
                                        fileName = attachment.fileName,
                                        originalUrl = attachment.originalUrl,
                                        previewUrl = attachment.previewUrl,
                                        contentType = attachment.contentType
                                    ))
                            }
                            else{
                                vm.taskAttachment.value = TaskAttachmentData(widgetId = widgetId, attachmentBitmap = null,
                                    type = attachmentType, attachment = null)
                            }
                        }
                        else{
                            vm.taskAttachment.value = TaskAttachmentData(widgetId = widgetId, attachmentBitmap = null,
                                type = attachmentType, attachment = null)
                        }
                    }
                }
                else -> {
                    // Any wrapper other than Success, such as an error, clears the preview in the
                    // same shape as a missing file.
                    vm.taskAttachment.value = TaskAttachmentData(widgetId = widgetId, attachmentBitmap = null,
                        type = attachmentType, attachment = null)
                }
            }
        }

    }
}
