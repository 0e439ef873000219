package com.cyvalix.mobile.cyvalixPortal.summary.quote.model

/** One "from / to" line of a quote header, e.g. TO: the contact's name. */
data class QuoteFromTo(val label: String, val value: String)
