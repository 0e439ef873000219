/*
 * Holds one quote line's description, quantity, prices, service and unit of measure.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.model

data class QuoteLineItem(
  var description: String?,
  var quantity: Int?,
  var unitPrice: String?,
  var cost: String?,
  var service: String?,
  var uom: String?
)
