package com.cyvalix.mobile.cyvalixPortal.summary.quote

/** Asks the host to open the full quote list of a work order. */
interface OnQuoteListener {
    fun onClickGotoList(workOrderId: String, parentModuleName: String)
}
