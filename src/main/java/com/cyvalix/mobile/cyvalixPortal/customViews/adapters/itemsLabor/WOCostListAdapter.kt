/*
 * Shows a work order's cost entries in a RecyclerView, with one cost_list_item row for each
 * WorkorderCost in costList. onCreateViewHolder inflates a row, and ViewHolder looks up its views
 * once. onBindViewHolder fills those views from the cost at that position and forwards delete taps
 * to rowListener. updateList swaps in a new list and has every row rebound.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters.itemsLabor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.model.WorkorderCost
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor.CyvalixCostListener
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil

class WOCostListAdapter(var context : Context,
                        var costList: MutableList<WorkorderCost>,
                        var rowListener: CyvalixCostListener.rowListener?,
                        var currencyVal: String?)
    : RecyclerView.Adapter<WOCostListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cost_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cost : WorkorderCost = costList[position]

        // The listener is set again on each bind, so a recycled holder reports the cost it now
        // shows rather than an earlier one.
        holder.deleteIcon.setOnClickListener {
            rowListener?.deleteRowClicked(cost)
        }

        // Even positions get costRowBg and odd ones white, so rows alternate: positions 0 and 2
        // are shaded and position 3 is white.
        if (position == 0 || position % 2 == 0)
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.costRowBg))
        else
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white))

        holder.itemName.text = cost.name
        // A null cost throws here because of the non-null assertion.
        holder.cost.text = "${CyvalixListUtil.twoDecimalPrecision(cost.cost!!)}"

        // Items and tools show the quantity followed by the holder's Qty label. Labour and service
        // show the quantity alone, and any other type leaves this text unset.
        if (cost.costTypeEnum == "items" || cost.costTypeEnum == "tools") {
            holder.qty.text = "${cost.quantity?.toString()} ${holder.qtyTxt}"
        } else if(cost.costTypeEnum == "labour")  {
            holder.qty.text = "${cost.quantity?.toString()} "
        } else if(cost.costTypeEnum == "service")  {
            holder.qty.text = "${cost.quantity?.toString()} "
        }
        // Only custom-type cost rows make the delete icon visible.
        if(cost.costType  == Constants.COST_TYPE.CUSTOM_TYPE){
            holder.deleteIcon.visibility = View.VISIBLE
        } else {
            holder.deleteIcon.visibility = View.GONE
        }
        // Every row shows the same currencyVal that was passed to the adapter.
        holder.currency.setText(currencyVal);

    }

    override fun getItemCount(): Int {
        return costList.size
    }

    /**
     * Replaces the list reference and redraws all rows; passing null throws.
     */
    fun updateList(costList:MutableList<WorkorderCost>?){
        this.costList = costList!!
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var itemName: TextView = itemView.findViewById(R.id.costName_tv)
        var cost: TextView = itemView.findViewById(R.id.cost_tv)
        var currency: TextView = itemView.findViewById(R.id.currency_tv)
        var qty: TextView = itemView.findViewById(R.id.qty_tv)
        var deleteIcon: ImageView = itemView.findViewById(R.id.deleteRow)
        val qtyTxt : String = "Qty"

    }

}
