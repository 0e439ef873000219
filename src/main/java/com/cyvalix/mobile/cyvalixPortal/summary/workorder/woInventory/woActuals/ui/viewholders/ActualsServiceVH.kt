/*
 * Binds an ActualsService to a list row showing subject, hourly rate, duration, quantity and total
 * cost. Duration and quantity can be hidden. Each is hidden together with its paired divider,
 * split_row1_iv2 for duration and split_row1_iv1 for quantity, so no stray separator remains. The
 * currency is read once per holder.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.viewholders

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woActuals.ui.model.ActualsService
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder

class ActualsServiceVH(view: View) : BaseModuleListViewHolder<ActualsService>(view) {

    private val subjectTv: TextView = view.findViewById(R.id.primary_field_tv)
    private val ratePerHrTv: TextView = view.findViewById(R.id.rate_per_hr_tv)
    private val durationTv: TextView = view.findViewById(R.id.duration_tv)
    private val qtyTv: TextView = view.findViewById(R.id.qty_tv)
    private val totalCostTv: TextView = view.findViewById(R.id.total_cost_tv)
    private val split_row1_iv1: View = view.findViewById(R.id.split_row1_iv1)
    private val split_row1_iv2: View = view.findViewById(R.id.split_row1_iv2)

    private val currency = CyvalixListUtil.getOrgCurrency()

    override fun map(item: ActualsService) {

        subjectTv.setContent(item.subject)

        // Both branches set visibility, so a holder mapped again does not keep the hidden state
        // left by an earlier item that had no duration.
        if (TextUtils.isEmpty(item.duration)) {
            durationTv.hide()
            split_row1_iv2.hide()
        } else {
            durationTv.show()
            split_row1_iv2.show()

            durationTv.setContent(item.duration)
        }

        // The rate is written on every call. Its text is the cost_per_hr resource filled with the
        // currency and the rate formatted by twoDecimalPrecision.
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

            qtyTv.setContent(
                itemView.context.resources.getString(
                    R.string.qty_value, CyvalixListUtil.twoDecimalPrecision(item.qty)
                )
            )
        }

        // Total cost is written on every map call, with no visibility check.
        totalCostTv.setContent(
            itemView.context.resources.getString(
                R.string.cost_value, currency,
                CyvalixListUtil.twoDecimalPrecision(item.totalCost)
            )
        )
    }
}
