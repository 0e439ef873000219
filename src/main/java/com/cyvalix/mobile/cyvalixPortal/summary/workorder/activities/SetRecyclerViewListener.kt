/*
 * Asks AddWorkorderToolActivity for the next page of its tool list when the user scrolls down onto
 * the last row, guarded by the activity's isLoading flag.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.activities

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Same paging as RecyclerViewScrollListener, for the tool list. */
class SetRecyclerViewListener(
    private val activity: AddWorkorderToolActivity,
    private val layoutManager: RecyclerView.LayoutManager?
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = layoutManager as? LinearLayoutManager ?: return
        val count = manager.itemCount
        // With 100 rows, both pages were full, so page 3 is requested; 73 rows mean the last page
        // was short, and nothing loads.
        if (dy > 0 && !activity.isLoading && count > 0 && count % INVENTORY_PAGE_SIZE == 0 &&
            manager.findLastVisibleItemPosition() >= count - 1
        ) {
            activity.isLoading = true
            activity.onStoreSelected(activity.selectedStoreName, activity.searchQuery, count / INVENTORY_PAGE_SIZE + 1)
        }
    }
}
