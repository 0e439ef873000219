package com.cyvalix.mobile.cyvalixPortal.serviceRequest

import java.io.File

/**
 * A file picked for a reply or note, uploaded when the message is sent.
 */
data class Attachments(val fileName: String, val contentType: String, val file: File)
