package com.cyvalix.mobile.cyvalixPortal.summary.quote.model

/** One line of a quote's price summary, e.g. SUB TOTAL and its amount. */
data class QuoteLineItemSummary(val label: String, val value: String)
