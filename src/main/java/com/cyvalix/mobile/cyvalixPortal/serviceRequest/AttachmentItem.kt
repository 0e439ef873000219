/*
 * Holds one attachment's file name, file and download URLs and content type as a list item that
 * can be passed in a Parcel.
 */
package com.cyvalix.mobile.cyvalixPortal.serviceRequest

import android.os.Parcelable

import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractItem

import kotlinx.parcelize.Parcelize

@Parcelize
data class AttachmentItem(val fileFileName : String?, val fileUrl : String?, val fileDownloadUrl :String?, val fileContentType :String?):AbstractItem(),Parcelable {
    /**
     * Every instance reports id 0, whatever its file.
     */
    override val id: Long
        get() = 0
}
