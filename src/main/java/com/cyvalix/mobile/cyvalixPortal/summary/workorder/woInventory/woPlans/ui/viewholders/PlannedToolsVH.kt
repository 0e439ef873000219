/*
 * Binds one planned-tool record into a list row. The five text views are looked up once when the
 * holder is built. On each bind, map writes the subject as it is, then formats duration, hourly
 * rate, quantity and total cost to two decimals with CyvalixListUtil. The currency symbol is read
 * once per holder from the shared preference, so later rebinds reuse it.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.viewholders

import android.view.View
import android.widget.TextView

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.model.PlannedTools
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder
import com.cyvalix.mobile.facilioutil.utilities.setContent

class PlannedToolsVH constructor(view: View) : BaseModuleListViewHolder<PlannedTools>(view) {

    private val subjectTv: TextView = view.findViewById(R.id.primary_field_tv)
    private val ratePerHrTv: TextView = view.findViewById(R.id.rate_per_hr_tv)
    private val durationTv: TextView = view.findViewById(R.id.duration_tv)
    private val qtyTv: TextView = view.findViewById(R.id.qty_tv)
    private val totalCostTv: TextView = view.findViewById(R.id.total_cost_tv)
    /**
     * The stored symbol is compared with the literal text "null", and that text is treated as no
     * symbol, so rate and cost then show with an empty prefix.
     */
    private val currency = if (CyvalixUtil.getInstance().preference.currencySymbol != "null") CyvalixUtil.getInstance().preference.currencySymbol else ""

    override fun map(item: PlannedTools) {
        subjectTv.setContent(item.subject)
        durationTv.setContent(CyvalixListUtil.twoDecimalPrecision(item.duration))
        // The cost_per_hr format takes the currency first and the formatted rate second;
        // cost_value below uses the same argument order.
        ratePerHrTv.setContent(itemView.context.resources.getString(R.string.cost_per_hr, currency, CyvalixListUtil.twoDecimalPrecision(item.ratePrHr)))
        qtyTv.setContent(itemView.context.resources.getString(R.string.qty_value, CyvalixListUtil.twoDecimalPrecision(item.qty)))
        totalCostTv.setContent(itemView.context.resources.getString(R.string.cost_value, currency, CyvalixListUtil.twoDecimalPrecision(item.totalCost)))
    }

    /**
     * Clicks are handled entirely by the base holder.
     */
    override fun onClick(item: PlannedTools) {
        super.onClick(item)
    }
}
