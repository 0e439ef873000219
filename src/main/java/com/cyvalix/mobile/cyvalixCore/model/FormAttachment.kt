package com.cyvalix.mobile.cyvalixCore.model

/**
 * A file added to a form field; fileId is set once the upload succeeds (0 before).
 */
data class FormAttachment(
    var fileName: String? = null,
    var fileId: Long = 0,
    var createdTime: Long = 0,
)
