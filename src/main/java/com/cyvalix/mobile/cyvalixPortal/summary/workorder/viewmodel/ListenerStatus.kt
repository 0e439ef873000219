package com.cyvalix.mobile.cyvalixPortal.summary.workorder.viewmodel

import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor.CyvalixCostVHListener

/**
 * What the work order tabs last asked the summary activity to do: a change of the selected cost
 * rows, or a move to another tab. Either part may be absent.
 */
data class ListenerStatus(
    val onItemsSelected: OnItemsSelected? = null,
    val onNavigation: OnNavigation? = null
)

/** Selection change in a cost list: the event id, how many rows are marked, and the list's listener. */
data class OnItemsSelected(
    val id: Int,
    val removedListSize: Int,
    val viewListener: CyvalixCostVHListener.ViewListener<*>
)

/** Request to show the tab with this name. */
data class OnNavigation(val tabName: String)
