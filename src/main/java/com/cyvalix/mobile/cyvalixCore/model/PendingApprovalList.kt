package com.cyvalix.mobile.cyvalixCore.model

import com.cyvalix.mobile.cyvalixCore.Constants
import com.google.gson.JsonElement

/**
 * An approver a record waits for: its kind and who it is (an object, or a list for roles/teams),
 * who acted on the step (null while pending) and whether the user may approve it.
 */
data class PendingApprovalList(
    var type: Constants.ApproverTypes? = null,
    var value: JsonElement? = null,
    var actionBy: JsonElement? = null,
    var hasPermissionToApprove: Boolean? = null,
)
