/*
 * Shows a work order's total cost on a card, with the amount, a currency symbol and a button that
 * asks the WOViewModel to navigate to inventory. Assigning wo_total_cost rewrites the label at
 * once. The currency symbol is read from preferences only during construction, so a later change
 * in preferences is not shown.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.ListenerStatus
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.OnNavigation
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel.WOViewModel
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil

class CyvalixOverviewCostView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {
    /**
     * The setter calls bindCost before relayout, so every assignment, even of the same value,
     * rewrites the label.
     */
    var wo_total_cost = 0.0
        set(value) {
            field = value
            bindCost(value)
            invalidate()
            requestLayout()
        }
    /**
     * Clicks on showMoreBtn do nothing while this is null.
     */
    var listener: WOViewModel? = null
    var cost_tv: TextView? = null
    var showMoreBtn: LinearLayout? = null

    private var currency: String? = null

    init {
        context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.CyvalixOverviewCostView,
            0, 0
        ).apply {

            try {
                val mInflater = LayoutInflater.from(context)
                val view = mInflater.inflate(R.layout.layout_cost_card, this@CyvalixOverviewCostView, true)
                cost_tv = view.findViewById(R.id.cost_tv)
                showMoreBtn = view.findViewById(R.id.showMoreBtn)
                // A stored symbol equal to the literal text "null" is shown as no symbol.
                currency = if (CyvalixUtil.getInstance().preference.currencySymbol != "null")
                                        CyvalixUtil.getInstance().preference.currencySymbol
                                    else ""
                showMoreBtn?.setOnClickListener {
                    listener?.setWOListenerStatus(
                        ListenerStatus(
                            null,
                            OnNavigation("Wo_Inventory")
                        )
                    )
                }
            } finally {
                invalidate()
                requestLayout()
                recycle()
            }
        }
    }

    fun bindCost(wo_total_cost: Double) {
        val cost = CyvalixListUtil.getFormatedDoubleDecimals(wo_total_cost, 2)
        // Rounds to two decimals through CyvalixListUtil, formats the result with two-decimal
        // precision, then appends a space and the currency; with an empty currency the text ends
        // in a space.
        cost_tv?.text = (CyvalixListUtil.twoDecimalPrecision(cost)) + " " + currency
    }
}
