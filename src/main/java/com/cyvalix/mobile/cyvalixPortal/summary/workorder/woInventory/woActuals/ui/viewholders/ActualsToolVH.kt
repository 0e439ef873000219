/*
 * Binds an ActualsTool to a list row: subject, store room, formatted duration, hourly rate,
 * quantity and total cost. It combines the store-room handling of ActualsItemVH with the duration,
 * rate and quantity handling of ActualsServiceVH, and uses the same divider views and currency
 * lookup. Its strings were prepared by ActualsTool.parse, where a missing duration or store room
 * becomes an empty string.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.viewholders

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.model.ActualsTool
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder

class ActualsToolVH(view: View) : BaseModuleListViewHolder<ActualsTool>(view) {

    private val subjectTv: TextView = view.findViewById(R.id.primary_field_tv)
    private val storeRoomTv: TextView = view.findViewById(R.id.store_room_tv)
    private val ratePerHrTv: TextView = view.findViewById(R.id.rate_per_hr_tv)
    private val durationTv: TextView = view.findViewById(R.id.duration_tv)
    private val qtyTv: TextView = view.findViewById(R.id.qty_tv)
    private val totalCostTv: TextView = view.findViewById(R.id.total_cost_tv)
    private val split_row1_iv1: View = view.findViewById(R.id.split_row1_iv1)
    private val split_row1_iv2: View = view.findViewById(R.id.split_row1_iv2)

    private val currency = CyvalixListUtil.getOrgCurrency()

    override fun map(item: ActualsTool) {

        subjectTv.setContent(item.subject)

        // parse leaves storeRoom empty when the record has none. Here the not-applicable text is
        // written back into the item, and this assignment is why storeRoom must stay a var.
        if (TextUtils.isEmpty(item.storeRoom)) {
            item.storeRoom = itemView.context.resources.getString(R.string.not_applicable)
        }
        storeRoomTv.setContent(
            itemView.context.resources.getString(
                R.string.store_room_value, item.storeRoom
            )
        )

        // An empty duration, from a missing key or an empty formatted text in parse, hides the
        // duration and its divider split_row1_iv2. Otherwise both are shown again.
        if (TextUtils.isEmpty(item.duration)) {
            durationTv.hide()
            split_row1_iv2.hide()
        } else {
            durationTv.show()
            split_row1_iv2.show()

            durationTv.setContent(item.duration)
        }

        ratePerHrTv.setContent(
            itemView.context.resources.getString(
                R.string.cost_per_hr, currency,
                CyvalixListUtil.twoDecimalPrecision(item.ratePrHr)
            )
        )

        if (TextUtils.isEmpty(item.qty.toString())) {
            qtyTv.hide()
            split_row1_iv1.hide()
        } else {
            qtyTv.show()
            split_row1_iv1.show()

            // Quantity uses the qty_value resource with the two-decimal value and no currency.
            qtyTv.setContent(
                itemView.context.resources.getString(
                    R.string.qty_value, CyvalixListUtil.twoDecimalPrecision(item.qty)
                )
            )
        }

        totalCostTv.setContent(
            itemView.context.resources.getString(
                R.string.cost_value, currency,
                CyvalixListUtil.twoDecimalPrecision(item.totalCost)
            )
        )
    }
}
