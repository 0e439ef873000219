/*
 * Each page request sets the fragment's loading flag and shows its progress bar. updateListItems
 * clears both once the page is shown.
 */
package com.cyvalix.mobile.cyvalixPortal.list.baseList

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixPortal.util.PaginationScrollListener
import com.cyvalix.mobile.cyvalixPortal.util.show

/**
 * Paging of DeprecatedBaseFragment: pages of 50, the last page being a short one.
 */
class ListScrollListener(
    private val fragment: DeprecatedBaseFragment<*, *>,
    layoutManager: RecyclerView.LayoutManager?
) : PaginationScrollListener(layoutManager as LinearLayoutManager) {

    /**
     * Example: 100 rows means more pages may follow, and 120 rows means this was the last page. An
     * exact multiple of 50, including an empty list, is never treated as the last page.
     */
    override fun isLastPage(): Boolean = fragment.viewModelBase.list.size % getPerPageCount() != 0

    override fun isLoading(): Boolean = fragment.isLoading

    override fun loadMoreItems(pageNo: Int) {
        fragment.isLoading = true
        fragment.pb.show()
        // Later pages are requested with no sort and no user filters. Only the view model's
        // pre-filters apply.
        fragment.viewModelBase.getModuleList(pageNo, true, "", "", emptyList())
    }

    override fun getPerPageCount(): Int = 50
}
