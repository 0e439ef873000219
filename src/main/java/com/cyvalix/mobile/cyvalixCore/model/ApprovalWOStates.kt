package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A record's approval now ("result" of the transitions reply): its current approval state (none
 * when it is not under approval), the transitions it offers, who it still waits for and the rule
 * that applies.
 */
data class ApprovalWOStates(
    val currentState: CurrentState? = null,
    val states: List<ApprovalState>? = null,
    val pendingApprovalList: List<PendingApprovalList>? = null,
    val approvalRule: ApprovalRule? = null,
)

/** The approval rule a record follows. */
data class ApprovalRule(
    val id: Long = 0,
    val name: String? = null,
)

/**
 * One approval transition; a transition with a form asks for it (formId, form, formModuleName).
 */
@Parcelize
data class ApprovalState(
    val id: Long = 0,
    val name: String? = null,
    val formId: Long? = null,
    val form: Form? = null,
    val formModuleName: String? = null,
) : Parcelable
