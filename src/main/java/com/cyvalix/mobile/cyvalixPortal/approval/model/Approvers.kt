package com.cyvalix.mobile.cyvalixPortal.approval.model

/** An approver of a record: who, and whether they have acted on it yet. */
data class Approvers(val id: Long = -1, val name: String = "", val status: String = "")
