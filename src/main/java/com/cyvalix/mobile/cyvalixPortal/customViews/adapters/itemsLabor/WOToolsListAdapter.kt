/*
 * Work order tool rows. They carry a timed block, and each name comes from the tool type. Requests
 * use the workorderTools module, with rows listed under workorderToolsList.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters.itemsLabor

import android.content.Context
import com.cyvalix.mobile.cyvalixCore.model.WOTool
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor.CyvalixCostVHListener

/** Tool rows of a work order: quantity and usage time, saved to workorderTools. */
class WOToolsListAdapter(
    context: Context,
    toolsList: List<WOTool>,
    currency: String,
    listener: CyvalixCostVHListener.AdapterListener<WOTool>
) : WOInventoryListAdapter<WOTool>(context, toolsList, currency, listener, "workorderTools", "workorderToolsList", true) {
    override fun idOf(row: WOTool): Long = row.id
    override fun nameOf(row: WOTool): String? = row.toolType?.name
    override fun loadedQuantityOf(row: WOTool): Double = row.quantity
    override fun costOf(row: WOTool): Double = row.cost
    /**
     * Loaded start, end and duration; times picked through setTime replace them for display and
     * saving.
     */
    override fun loadedTimesOf(row: WOTool) = Triple(row.startTime, row.endTime, row.duration)
}
