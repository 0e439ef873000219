/*
 * Describes one facility attachment row: its display text, its icon (a generic file icon by
 * default), its type string and the URLs used to open it.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractItem

data class FacilityAttachmentItem(
    val content : String,
    val imgResourceId : Int = R.drawable.ic_file,
    val attachmentType : String,
    val downloadUrl : String,
    val previewUrl : String,
    override val id: Long = -1
) : AbstractItem() {

    // Only content, icon and id take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so an instance of a subclass is never equal to this
        // item.
        if (javaClass != other?.javaClass) return false

        other as FacilityAttachmentItem

        if (content != other.content) return false
        if (imgResourceId != other.imgResourceId) return false
        return id == other.id
    }

    /**
     * Hashes the same three fields that equals compares, so equal items hash alike. Two items that
     * differ only in type or URLs count as the same item.
     */
    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + imgResourceId.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }
}
