package com.cyvalix.mobile.cyvalixPortal.custombutton

/** A widget inside an action bottom sheet closes the sheet once its action has run. */
interface BottomSheetListener {
    fun dismiss()
}
