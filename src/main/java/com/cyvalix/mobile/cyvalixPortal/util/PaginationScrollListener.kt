package com.cyvalix.mobile.cyvalixPortal.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page once the last row of the loaded pages scrolls into view. Pages count from
 * 1; reset starts counting again after a reload.
 */
abstract class PaginationScrollListener(private val layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {

    private var currentPage = 1

    abstract fun isLastPage(): Boolean
    abstract fun isLoading(): Boolean
    abstract fun loadMoreItems(pageNo: Int)
    abstract fun getPerPageCount(): Int

    fun reset() {
        currentPage = 1
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy <= 0 || isLoading() || isLastPage()) return
        val itemCount = layoutManager.itemCount
        if (itemCount >= getPerPageCount() &&
            layoutManager.findLastVisibleItemPosition() + 1 >= itemCount
        ) {
            currentPage++
            loadMoreItems(currentPage)
        }
    }
}
