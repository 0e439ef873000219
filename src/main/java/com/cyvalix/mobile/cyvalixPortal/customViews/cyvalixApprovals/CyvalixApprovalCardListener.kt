package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals

import com.cyvalix.mobile.cyvalixCore.model.ApprovalState
import org.json.JSONObject

/** An approval button was tapped: send the transition, or first fill in its form. */
interface CyvalixApprovalCardListener {
    fun updateApprovalTransition(requestPayload: JSONObject)
    fun updateApprovalViaForm(state: ApprovalState)
}
