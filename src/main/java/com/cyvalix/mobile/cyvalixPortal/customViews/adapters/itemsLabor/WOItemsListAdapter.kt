/*
 * Work order item rows, with no time block. Module and list key are both workorderItems, and each
 * name comes from the item type. A row with no item type gets a null name, which shows as empty
 * text.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters.itemsLabor

import android.content.Context
import com.cyvalix.mobile.cyvalixCore.model.WOItem
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor.CyvalixCostVHListener

/** Item rows of a work order: quantity only, saved to workorderItems. */
class WOItemsListAdapter(
    context: Context,
    itemsList: List<WOItem>,
    currency: String,
    listener: CyvalixCostVHListener.AdapterListener<WOItem>
) : WOInventoryListAdapter<WOItem>(context, itemsList, currency, listener, "workorderItems", "workorderItems", false) {
    override fun idOf(row: WOItem): Long = row.id
    /**
     * Null when itemType is null; the row then shows an empty name.
     */
    override fun nameOf(row: WOItem): String? = row.itemType?.name
    override fun loadedQuantityOf(row: WOItem): Double = row.quantity
    override fun costOf(row: WOItem): Double = row.cost
}
