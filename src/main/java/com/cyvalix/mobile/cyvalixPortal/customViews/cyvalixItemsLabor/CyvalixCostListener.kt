package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor

import com.cyvalix.mobile.cyvalixCore.model.WorkorderCost

/** Callbacks of the work order cost views. */
interface CyvalixCostListener {

    /** Marks who is told when the cost tabs' content should be reloaded. */
    interface Listener

    interface tabListener {
        interface Listener {
            fun onTabChanged(tabTypeId: Int)
        }
    }

    /** The delete icon of a cost row was tapped. */
    interface rowListener {
        fun deleteRowClicked(cost: WorkorderCost)
    }
}
