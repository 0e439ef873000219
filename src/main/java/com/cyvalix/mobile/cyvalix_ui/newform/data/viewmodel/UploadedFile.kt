package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

import com.cyvalix.mobile.cyvalixCore.model.FormAttachment

/**
 * The result of one upload: the stored attachment, the file name it was sent under and the
 * widget that sent it.
 */
data class UploadedFile(
    val attachment: FormAttachment,
    val fileName: String,
    val widgetId: Int
)
