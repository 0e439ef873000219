package com.cyvalix.mobile.cyvalixPortal.summary.asset.model

/** A work order of an asset's maintenance lists, as the work order list returns it. */
data class Workorder(
    val id: Long = -1L,
    val subject: String? = null,
    val scheduledStart: Long = -1L,
    val actualWorkEnd: Long = -1L,
    val assignedTo: AssignedUser? = null
) {
    data class AssignedUser(val name: String? = null, val role: Role? = null)

    data class Role(val name: String? = null)
}
