package com.cyvalix.mobile.cyvalixPortal.summary.quote

/** Called with the id of the quote the user tapped. */
interface OnQuoteItemClickListener {
    fun onItemClick(quoteId: Long)
}
