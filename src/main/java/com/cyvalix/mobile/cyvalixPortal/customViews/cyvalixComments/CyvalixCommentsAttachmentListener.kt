package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments

/** The attachments card asks its host to let the user pick a file to attach. */
interface CyvalixCommentsAttachmentListener {
    fun showFileChooser()
}
