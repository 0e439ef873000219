package com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Inventory lists load 50 rows a page. */
internal const val INVENTORY_PAGE_SIZE = 50

/**
 * Loads the next page of the item list when the last row scrolls into view, as long as no load is
 * running and the last page was full.
 */
class RecyclerViewScrollListener(
    private val activity: AddWorkOrderItemActivity,
    private val layoutManager: RecyclerView.LayoutManager?
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = layoutManager as? LinearLayoutManager ?: return
        val count = manager.itemCount
        if (dy > 0 && !activity.isLoading && count > 0 && count % INVENTORY_PAGE_SIZE == 0 &&
            manager.findLastVisibleItemPosition() >= count - 1
        ) {
            activity.isLoading = true
            activity.onStoreSelected(activity.selectedStoreName, activity.searchQuery, count / INVENTORY_PAGE_SIZE + 1)
        }
    }
}
