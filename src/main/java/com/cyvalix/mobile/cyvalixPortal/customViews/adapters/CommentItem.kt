package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractItem

/**
 * A comment (note) on a record: who wrote it, the avatar text's source name, when (already
 * formatted), its body, the portal apps it is shared with and whether the user may change that.
 */
data class CommentItem(
    override val id: Long,
    val createdBy: String,
    val avatarName: String,
    val time: String,
    val content: String,
    val commentSharing: ArrayList<CommentSharing>?,
    val editAvailable: Boolean
) : AbstractItem()
