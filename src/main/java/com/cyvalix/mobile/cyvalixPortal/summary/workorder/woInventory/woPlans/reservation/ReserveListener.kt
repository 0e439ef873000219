package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.reservation

/** Buttons of the reservation summary: reserve, show the reservation info, cancel. */
interface ReserveListener {
    fun onReserveClicked()
    fun showAlert()
    fun onCancelClicked()
}
