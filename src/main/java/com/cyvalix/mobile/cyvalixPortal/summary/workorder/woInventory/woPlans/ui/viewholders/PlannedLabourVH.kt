/*
 * Binds a PlannedLabour to a list row, showing its subject, an optional class type with its
 * divider, rate per hour, duration, quantity and total cost. The currency symbol is fetched once
 * per holder and placed before the rate and total. Clicks need no handling beyond the base
 * holder's.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.viewholders

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.model.PlannedLabour
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder
import com.cyvalix.mobile.facilioutil.utilities.setContent

class PlannedLabourVH(view: View) : BaseModuleListViewHolder<PlannedLabour>(view) {
	private val subjectTv: TextView = view.findViewById(R.id.primary_field_1_tv)
	/**
	 * Separates the subject from the class type and is always shown or hidden together with
	 * classTypeTv.
	 */
	private val classDivider: View = view.findViewById(R.id.split_primary_iv)
	private val classTypeTv: TextView = view.findViewById(R.id.primary_field_2_tv)
	private val ratePerHrTv: TextView = view.findViewById(R.id.rate_per_hr_tv)
	private val durationTv: TextView = view.findViewById(R.id.duration_tv)
	private val qtyTv: TextView = view.findViewById(R.id.qty_tv)
	private val totalCostTv: TextView = view.findViewById(R.id.total_cost_tv)
	private val currency = CyvalixListUtil.getOrgCurrency()

	override fun map(item: PlannedLabour) {
		subjectTv.setContent(item.subject)
		// TextUtils.isEmpty treats null and empty alike, so either case hides both views;
		// otherwise both are shown again, since a recycled holder may have hidden them.
		if (TextUtils.isEmpty(item.classType)) {
			classDivider.hide()
			classTypeTv.hide()
		} else {
			classDivider.show()
			classTypeTv.show()
			classTypeTv.setContent(item.classType)
		}
		// Duration is set as the item holds it, without the twoDecimalPrecision formatting given
		// to the money and quantity fields.
		durationTv.setContent(item.duration)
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
	override fun onClick(item: PlannedLabour) {
		super.onClick(item)
	}
}
