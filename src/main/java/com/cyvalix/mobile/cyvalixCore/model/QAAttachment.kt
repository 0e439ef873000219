package com.cyvalix.mobile.cyvalixCore.model

/**
 * A file attached to an inspection or survey answer.
 */
data class QAAttachment(
    val fileName: String? = null,
    val downloadUrl: String? = null,
    val previewUrl: String? = null,
    val fileContentType: String? = null,
)
