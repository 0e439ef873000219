package com.cyvalix.mobile.cyvalixPortal.widgets.domain

/**
 * Told when the add row of an attachment widget's view is tapped.
 */
interface AttachmentWidgetListener {
    fun addAttachment()
}
