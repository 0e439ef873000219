package com.cyvalix.mobile.cyvalixPortal.approval.model

/**
 * One approval transition of a record: its id, the form it asks for (formId above 0), its button
 * type (1 approve, 2 reject), and the names the form screen shows.
 */
data class ApprovalStates(
    val id: Long = 0,
    val formId: Long = 0,
    val buttonType: Int = 0,
    val moduleDisplayName: String = "",
    val formDisplayName: String = ""
)
