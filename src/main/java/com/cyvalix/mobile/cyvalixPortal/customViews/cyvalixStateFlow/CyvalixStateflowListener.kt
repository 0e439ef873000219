package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow

import com.cyvalix.mobile.cyvalixCore.model.States

/**
 * A state-flow button was tapped: a transition that needs a QR scan, a plain transition (or one
 * that creates a record first), or one that needs a form.
 */
interface CyvalixStateflowListener {
    fun stateflowQR(state: States, stateTransitionId: Long, isClose: Boolean, isCreate: Boolean, isConfirmationDialogs: Boolean)
    fun patchStateOnClick(state: States, stateTransitionId: Long, isClose: Boolean, isCreate: Boolean, isConfirmationDialogs: Boolean)
    fun patchUpdateFormOnClick(state: States, stateTransitionId: Long, isClose: Boolean, isConfirmationDialogs: Boolean)
}
