/*
 * Immutable service request attachment. Its four getters expose the fields under the same names
 * ImageItem uses.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractItem

/** A file attached to a service request. */
data class SRAttachmentItem(
    val thumbnailUrl: String = "",
    val contentType: String = "",
    val url: String = "",
    val fileName: String = "",
    override val id: Long = 0
) : AbstractItem() {
    /**
     * Read-only views over the constructor fields; each one returns its field unchanged.
     */
    val name: String get() = fileName
    val attachmentType: String get() = contentType
    val previewUrl: String get() = thumbnailUrl
    val downloadUrl: String get() = url
}
