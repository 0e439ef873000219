package com.cyvalix.mobile.cyvalixPortal.approval

import com.cyvalix.mobile.cyvalixPortal.approval.model.ApprovalStates

/** The current approver tapped approve (type 1) or reject (type 2); states are the record's transitions. */
interface ApproverListener {
    fun onActionClick(states: List<ApprovalStates>, type: Int)
}
