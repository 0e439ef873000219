package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A section of a work order's tasks; id -1 is the default section of tasks outside any section.
 */
@Parcelize
data class TaskSection(
    val id: Long = -1L,
    val parentTicketId: Long? = null,
    val sequenceNumber: Int? = null,
    val name: String? = null,
    val preRequest: Boolean? = null,
    val editable: Boolean? = null,
) : Parcelable
