/*
 * Work order service rows. They show a time block filled from each service's start, end and
 * duration. Requests go to the workorderService module, with rows under workorderServiceList.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters.itemsLabor

import android.content.Context
import com.cyvalix.mobile.cyvalixCore.model.WOService
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor.CyvalixCostVHListener

/** Service rows of a work order: quantity and service time, saved to workorderService. */
class WOServicesListAdapter(
    context: Context,
    servicesList: List<WOService>,
    currency: String,
    listener: CyvalixCostVHListener.AdapterListener<WOService>
) : WOInventoryListAdapter<WOService>(context, servicesList, currency, listener, "workorderService", "workorderServiceList", true) {
    override fun idOf(row: WOService): Long = row.id
    override fun nameOf(row: WOService): String? = row.name
    override fun loadedQuantityOf(row: WOService): Double = row.quantity
    override fun costOf(row: WOService): Double = row.cost
    /**
     * Start and end in milliseconds and duration in hours, used until setTime stores picked times
     * for the row.
     */
    override fun loadedTimesOf(row: WOService) = Triple(row.startTime, row.endTime, row.duration)
}
