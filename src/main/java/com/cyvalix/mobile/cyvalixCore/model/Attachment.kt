package com.cyvalix.mobile.cyvalixCore.model

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.File

/**
 * A file of a record: its name, download URL (originalUrl), preview URL and MIME type. A picture
 * just taken also carries its local copy (localPath, photoFile) and thumbnail until it is sent;
 * those two stay out of the JSON that stores summaries offline.
 */
@Parcelize
class Attachment(
    var fileName: String = "",
    var originalUrl: String = "",
    var previewUrl: String = "",
    var contentType: String = "",
    var attachmentType: Int = 0,
    var localPath: String = "",
    @Transient var photoFile: File? = null,
    @Transient var thumbnail: Bitmap? = null,
) : Parcelable {

    constructor(fileName: String, attachmentType: Int, contentType: String, originalUrl: String, previewUrl: String) :
        this(fileName, originalUrl, previewUrl, contentType, attachmentType)

    constructor(thumbnail: Bitmap, fileName: String, attachmentType: Int, localPath: String, photoFile: File, contentType: String) :
        this(fileName, "", "", contentType, attachmentType, localPath, photoFile, thumbnail)
}
