package com.cyvalix.mobile.cyvalixPortal.approval.model

/** A user named by an approval rule's field: id, name and email. */
data class ApprovalFieldType(val id: Long, val name: String, val email: String)
