/*
 * Starts an upload of the request body under the given name and feeds each result the repository
 * emits into uploadedFile, tagged with that name and id.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

import androidx.lifecycle.asLiveData

import kotlinx.coroutines.CoroutineScope

import okhttp3.RequestBody

internal suspend fun AttachmentViewModel.uploadFile(
    scope: CoroutineScope,
    requestBody: RequestBody,
    name: String,
    id: Int
) {
    // The flow is collected in the scope's context only while uploadedFile, as a mediator, has an
    // active observer.
    val uploadAttachment =
        AttachmentsRepository.uploadAttachment(
            requestBody,
            name
        ).asLiveData(scope.coroutineContext)

    uploadAttachment.let {
        // Publishes each upload result for the widget that requested it
        uploadedFile.addSource(it) { result ->
            uploadedFile.value = UploadedFile(result, name, id)
        }
    }
}
