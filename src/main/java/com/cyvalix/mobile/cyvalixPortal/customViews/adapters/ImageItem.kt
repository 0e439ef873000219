package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractItem

/**
 * An attached file shown as an image tile or a file row: its preview (thumbnail) URL, content type,
 * download URL and file name.
 */
data class ImageItem(
    val thumbnailUrl: String = "",
    val contentType: String = "",
    val url: String = "",
    override val id: Long = 0,
    val fileName: String = ""
) : AbstractItem() {

    constructor(previewURL: String, type: String, downloadURL: String) :
            this(thumbnailUrl = previewURL, contentType = type, url = downloadURL)

    val name: String get() = fileName
    val attachmentType: String get() = contentType
    val previewUrl: String get() = thumbnailUrl
    val downloadUrl: String get() = url
}
