/*
 * Models one message with a nullable HTML body, type, creation time and sender string, a required
 * FromUser and attachment list, and a mutable isExpanded flag that starts false.
 */
package com.cyvalix.mobile.cyvalixPortal.serviceRequest

data class EmailThread(
    var isExpanded: Boolean = false,
    var moduleId: Int?,
    var htmlContent: String?,
    var messageType: Int?,
    var sysCreatedTime: Long?,
    var from: String?,
    var fromUser: FromUser,
    var attachmentsList: ArrayList<AttachmentsList>
) {
    data class FromUser(
        var userName: String?,
        var name: String?,
        var email: String?
    )

    /**
     * Each attachment keeps separate fileUrl and fileDownloadUrl fields, and any of them may be
     * null.
     */
    data class AttachmentsList(
        var fileFileName: String?,
        var fileUrl: String?,
        var fileDownloadUrl: String?,
        var fileContentType: String?
    )
}
