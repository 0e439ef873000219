/*
 * Builds QuoteLineItem rows from a JSON array and passes them to lineItemAdapter in one batch. For
 * each element it reads and formats the fields, then fetches the unitOfMeasure meta model to
 * resolve the label before adding the item. Awaiting each async job keeps the items in array
 * order.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment

import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getDouble
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.summary.quote.model.QuoteLineItem
import com.google.gson.JsonArray
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest
import org.json.JSONObject

suspend fun QfmSummaryOverviewFragment.loadLineItems(lineItemList: JsonArray) {
    val model = ArrayList<QuoteLineItem>()
    lineItemList.forEach {
        val description = it.getString("description")
        val unitPrice = currencyFormatter(it.getDouble("unitPrice"))
        val quantity = it.getInt("quantity")
        val cost = currencyFormatter(it.getDouble("cost"))
        val itemType = it["itemType"].getString("name")
        // Kept as a string because the enum map is looked up by string key.
        val uomType = it.getInt("unitOfMeasure").toString()
        var unitOfMeasurement: String = ""

        // Resolve the unit of measure label from the enum meta before adding each item, one at a time
        lifecycleScope.async {
            // await returns only once the flow completes, and each non-null emission adds the item
            // again.
            MetaUseCase.getMetaModel("quotelineitems", "unitOfMeasure").collectLatest { models ->
                models?.let {
                    unitOfMeasurement = JSONObject(it.enumMap).getString(uomType)
                    model.add(
                        QuoteLineItem(
                            description = description,
                            quantity = quantity,
                            unitPrice = unitPrice,
                            cost = cost,
                            service = itemType,
                            uom = unitOfMeasurement
                        )
                    )
                }
            }
        }.await()
    }
    lineItemAdapter.addItems(model)
}
