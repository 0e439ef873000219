/*
 * Binds a PlannedService to a list row, showing its subject, duration, rate per hour, quantity and
 * total cost, each number formatted by twoDecimalPrecision. The currency symbol comes straight
 * from the stored preference and is read once per holder. A click is passed on to the base holder.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.viewholders

import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.model.PlannedService
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder
import com.cyvalix.mobile.facilioutil.utilities.setContent

class PlannedServiceVH(view: View) : BaseModuleListViewHolder<PlannedService>(view) {
	private val subjectTv: TextView = view.findViewById(R.id.primary_field_tv)
	private val ratePerHrTv: TextView = view.findViewById(R.id.rate_per_hr_tv)
	private val durationTv: TextView = view.findViewById(R.id.duration_tv)
	private val qtyTv: TextView = view.findViewById(R.id.qty_tv)
	private val totalCostTv: TextView = view.findViewById(R.id.total_cost_tv)
	/**
	 * The preference may hold the literal text "null"; that case becomes an empty string, so the
	 * amounts are not preceded by that word.
	 */
	private val currency: String =
		if (CyvalixUtil.instance.preference.currencySymbol != "null") CyvalixUtil.instance.preference.currencySymbol else ""

	override fun map(item: PlannedService) {
		subjectTv.setContent(item.subject)
		// Unlike the labour row, duration here is formatted to two decimals.
		durationTv.setContent(CyvalixListUtil.twoDecimalPrecision(item.duration))
		ratePerHrTv.setContent(
			itemView.context.resources.getString(
				R.string.cost_per_hr, currency, CyvalixListUtil.twoDecimalPrecision(item.ratePerHr)
			)
		)
		qtyTv.setContent(itemView.context.resources.getString(R.string.qty_value, CyvalixListUtil.twoDecimalPrecision(item.qty)))
		totalCostTv.setContent(
			itemView.context.resources.getString(
				R.string.cost_value, currency, CyvalixListUtil.twoDecimalPrecision(item.totalCost)
			)
		)
	}

	/**
	 * Only delegates to the base holder, which handles the click.
	 */
	override fun onClick(item: PlannedService) {
		super.onClick(item)
	}
}
