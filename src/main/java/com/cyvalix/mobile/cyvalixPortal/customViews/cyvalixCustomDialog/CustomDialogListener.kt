package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomDialog

/** The confirm dialog's two buttons. */
interface CustomDialogListener {
    fun onClickOk()
    fun onClickCancel()
}
