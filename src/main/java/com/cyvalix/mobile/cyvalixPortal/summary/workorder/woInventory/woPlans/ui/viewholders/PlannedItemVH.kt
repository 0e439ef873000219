/*
 * Binds a PlannedItem to a list row, showing its subject, a reserved badge, store room,
 * reservation type and costs. It shows either a checkbox or a show-more icon, chosen by the item's
 * multiSelect flag. The currency symbol is fetched once per holder and reused on every bind. A
 * click runs the base handling and then flips the checkbox.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.viewholders

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui.model.PlannedItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder
import com.cyvalix.mobile.facilioutil.utilities.setContent

class PlannedItemVH(view: View) : BaseModuleListViewHolder<PlannedItem>(view) {
	private val subjectTv: TextView = view.findViewById(R.id.primary_field_tv)
	private val statusTv: LinearLayout = view.findViewById(R.id.item_status_ll)
	private val storeRoomTv: TextView = view.findViewById(R.id.store_room_tv)
	private val reserveTypeTv: TextView = view.findViewById(R.id.reserve_type_tv)
	private val unitPriceTv: TextView = view.findViewById(R.id.unit_cost_tv)
	private val qtyTv: TextView = view.findViewById(R.id.qty_tv)
	private val totalCostTv: TextView = view.findViewById(R.id.total_cost_tv)
	private val checkBox: CheckBox = view.findViewById(R.id.cbLabel)
	private val showMore: ImageView = view.findViewById(R.id.show_more_iv)
	/**
	 * Fetched once when the holder is built, so a holder that already exists keeps the symbol it
	 * was built with.
	 */
	private val currency = CyvalixListUtil.getOrgCurrency()

	override fun map(item: PlannedItem) {
		subjectTv.setContent(item.subject)
		// Both branches set visibility, because a recycled holder may still show the badge from an
		// earlier item.
		if (item.isReserved) {
			statusTv.show()
		} else {
			statusTv.hide()
		}
		// An empty or null store room is overwritten on the model itself with the not applicable
		// text, so later binds and any other reader of this item see that text.
		if (TextUtils.isEmpty(item.storeRoom)) item.storeRoom = itemView.context.resources.getString(R.string.not_applicable)
		storeRoomTv.setContent(itemView.context.resources.getString(R.string.store_room_value, item.storeRoom))
		reserveTypeTv.setContent(item.reservationType)
		// Money and quantity values pass through twoDecimalPrecision before being placed into
		// their format strings.
		unitPriceTv.setContent(
			itemView.context.resources.getString(
				R.string.cost_per_unit, currency, CyvalixListUtil.twoDecimalPrecision(item.unitPrice)
			)
		)
		qtyTv.setContent(itemView.context.resources.getString(R.string.qty_value, CyvalixListUtil.twoDecimalPrecision(item.qty)))
		totalCostTv.setContent(
			itemView.context.resources.getString(
				R.string.cost_value, currency, CyvalixListUtil.twoDecimalPrecision(item.totalCost)
			)
		)
		// After each bind exactly one of checkbox and show-more icon is visible.
		if (item.multiSelect) {
			checkBox.show()
			showMore.hide()
		} else {
			showMore.show()
			checkBox.hide()
		}
	}

	override fun onClick(item: PlannedItem) {
		super.onClick(item)
		// The checked state is flipped after the base handler runs, whether or not the checkbox is
		// shown.
		checkBox.isChecked = !checkBox.isChecked
	}
}
