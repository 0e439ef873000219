package com.cyvalix.mobile.cyvalixPortal.summary

import android.graphics.drawable.Drawable
import com.cyvalix.mobile.cyvalixPortal.list.baseList.AbstractItem

/**
 * One entry of a record's activity history: when (date and time already formatted), who (name and
 * the name the avatar initials come from), what, and the entry's place in the list with the chain
 * drawable that links it to its neighbours.
 */
data class ActivityHistoryItem(
    override val id: Long,
    val date: String,
    val time: String,
    val doneBy: String,
    val avatarName: String,
    val message: String,
    val position: Int,
    val size: Int,
    val chain: Drawable
) : AbstractItem()
