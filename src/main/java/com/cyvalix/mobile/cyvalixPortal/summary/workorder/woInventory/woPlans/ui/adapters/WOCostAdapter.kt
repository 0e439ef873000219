/*
 * Shows work-order cost entries in a RecyclerView, one row per WOCost, with a localized name and
 * an amount formatted with the given currency. Rows are bound from costList by position.
 * updateList swaps in a whole new list and redraws every row, and a long press on a row passes
 * that row's entry to onItemClick.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvalix.mobile.cyvalixCore.model.WOCost
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil

class WOCostAdapter(
    var context: Context,
    var costList: List<WOCost>,
    var currency: String
) : RecyclerView.Adapter<WOCostAdapter.ViewHolder>() {

    /**
     * The owner sets this to receive the entry of a long-pressed row; while it is null, long
     * presses are still consumed but do nothing.
     */
    var onItemClick: ((WOCost) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WOCostAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cost_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: WOCostAdapter.ViewHolder, position: Int) {
        val costData = costList[position]
        // The four fixed category names get translated labels; any other name is shown as is, and
        // an empty name falls back to the generic other-cost label.
        holder.itemName.text = when (costData.name) {
            "Labour" -> {
                context.resources.getString(R.string.labors)
            }
            "Service" -> {
                context.resources.getString(R.string.services)
            }
            "Items" -> {
                context.resources.getString(R.string.items)
            }
            "Tools" -> {
                context.resources.getString(R.string.tools)
            }
            else -> {
                costData.name.ifEmpty {
                    context.resources.getString(R.string.other_cost)
                }
            }
        }
        holder.itemView.setOnLongClickListener {
            onItemClick?.invoke(costData)
            // Returning true marks the long press as handled, so no regular click fires after it.
            true
        }
        holder.cost.text = context.resources.getString(
            R.string.cost_value,
            CyvalixListUtil.twoDecimalPrecision(costData.cost),
            currency
        )
    }

    override fun getItemCount(): Int {
        return costList.size
    }

    fun updateList(costList: List<WOCost>) {
        this.costList = costList
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemName: TextView = itemView.findViewById(R.id.cost_name_tv)
        var cost: TextView = itemView.findViewById(R.id.cost_value)

    }
}
