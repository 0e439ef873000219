package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.ui

import com.cyvalix.mobile.cyvalixCore.model.WOCost

/** Actions of the work order cost card: add an additional cost, or delete one. */
interface WOCostListener {
    fun addCost()
    fun deleteCost(item: WOCost)
}
