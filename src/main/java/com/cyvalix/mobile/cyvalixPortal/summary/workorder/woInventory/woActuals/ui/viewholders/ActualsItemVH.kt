/*
 * Binds an ActualsItem to a list row. Each map call writes subject, store room, transaction state,
 * unit price, quantity and total cost into text views that are looked up once, when the holder is
 * built. Prices use the organisation currency, which is read once per holder, and every number
 * goes through two-decimal formatting.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.viewholders

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.model.ActualsItem
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder
import com.cyvalix.mobile.facilioutil.utilities.setContent

class ActualsItemVH(view: View) : BaseModuleListViewHolder<ActualsItem>(view) {

    private val subjectTv: TextView = view.findViewById(R.id.primary_field_tv)
    private val storeRoomTv: TextView = view.findViewById(R.id.store_room_tv)
    private val transactionSateTv: TextView = view.findViewById(R.id.transaction_state_tv)
    private val unitPriceTv: TextView = view.findViewById(R.id.unit_cost_tv)
    private val qtyTv: TextView = view.findViewById(R.id.qty_tv)
    private val totalCostTv: TextView = view.findViewById(R.id.total_cost_tv)
    private val currency = CyvalixListUtil.getOrgCurrency()

    override fun map(item: ActualsItem) {

        subjectTv.setContent(item.subject)

        // An empty store room is replaced in the item itself, not only on screen, so the item
        // still holds the not-applicable text after this call.
        if (TextUtils.isEmpty(item.storeRoom)) {
            item.storeRoom = itemView.context.resources.getString(R.string.not_applicable)
        }
        storeRoomTv.setContent(
            itemView.context.resources.getString(
                R.string.store_room_value, item.storeRoom
            )
        )

        transactionSateTv.setContent(item.transactionState)

        // The currency and the two-decimal unit price fill the cost_per_unit placeholders in that
        // order. Quantity below uses the same formatting but no currency.
        unitPriceTv.setContent(
            itemView.context.resources.getString(
                R.string.cost_per_unit, currency,
                CyvalixListUtil.twoDecimalPrecision(item.unitPrice)
            )
        )

        qtyTv.setContent(
            itemView.context.resources.getString(
                R.string.qty_value, CyvalixListUtil.twoDecimalPrecision(item.qty)
            )
        )

        totalCostTv.setContent(
            itemView.context.resources.getString(
                R.string.cost_value, currency,
                CyvalixListUtil.twoDecimalPrecision(item.totalCost)
            )
        )
    }
}
