package com.cyvalix.mobile.cyvalix_ui.util

import android.graphics.Bitmap
import java.io.File

/**
 * A file picked, captured or drawn for a form field, ready to upload: its MIME type, the name it
 * is uploaded under, the app's private copy (given as data) and a thumbnail.
 */
class FormAttachmentResult(
    val contentType: String,
    name: String?,
    data: File,
    val iconBitmap: Bitmap?
) {
    val fileName: String? = name
    val attachmentFile: File = data
}
