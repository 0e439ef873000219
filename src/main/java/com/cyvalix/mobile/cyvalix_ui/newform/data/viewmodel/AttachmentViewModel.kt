package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.base.BaseViewModel
import com.cyvalix.mobile.cyvalix_ui.util.FormAttachmentResult
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Uploads the files picked in attachment, file, photo and signature widgets. Every result is
 * published on uploadedFile, tagged with the widget that sent the file.
 */
class AttachmentViewModel : BaseViewModel() {

    val uploadedFile = MediatorLiveData<UploadedFile>()

    fun uploadFile(widgetId: Int, result: FormAttachmentResult, fileName: String) {
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                fileName,
                fileName,
                result.attachmentFile.asRequestBody(result.contentType.toMediaTypeOrNull())
            ).build()
        viewModelScope.launch {
            uploadFile(this, requestBody, fileName, widgetId)
        }
    }
}
