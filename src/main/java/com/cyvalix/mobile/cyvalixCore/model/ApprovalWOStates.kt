package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The approval transitions a record offers now ("result" of the transitions reply).
 */
data class ApprovalWOStates(
    val states: List<ApprovalState>? = null,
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
