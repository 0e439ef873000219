/*
 * Keeps its own list of rows. addItems replaces them all and refreshes every row, and binding
 * passes each row to the holder's map.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixPortal.R

/** Rows of the items to reserve, each with its store room, quantities and reservability. */
class ReservationSummaryAdapter : RecyclerView.Adapter<ReserveItemVH>() {

    private val items = ArrayList<ReserveItem>()

    fun addItems(list: List<ReserveItem>) {
        // Replaces instead of appending, so an empty list clears the rows. Later changes to the
        // caller's list do not show here.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReserveItemVH =
        ReserveItemVH(LayoutInflater.from(parent.context).inflate(R.layout.list_reserve_item, parent, false))

    override fun onBindViewHolder(holder: ReserveItemVH, position: Int) = holder.map(items[position])

    override fun getItemCount(): Int = items.size
}
