/*
 * Works with the activity's NotificationViewModel, obtained from the same owner, and with the
 * activity's isLoading flag and shimmer. It sets both of those before each page request.
 */
package com.cyvalix.mobile.cyvalixPortal.notification.activities

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixPortal.notification.viewmodel.NotificationViewModel

/**
 * Asks for the next page when the list is scrolled near its end, unless a page is loading or the
 * last page has come.
 */
class PaginationListener(
    private val activity: NotificationActivity,
    private val layoutManager: RecyclerView.LayoutManager?
) : RecyclerView.OnScrollListener() {

    private val viewModel by lazy { ViewModelProvider(activity)[NotificationViewModel::class.java] }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val manager = layoutManager as? LinearLayoutManager ?: return
        // An upward or zero scroll, a page already in flight, the last page reached and
        // currentPage 0 each skip the request.
        if (dy <= 0 || activity.isLoading || viewModel.isLastPage || viewModel.currentPage == 0) return
        // With 20 items, the next page is requested once the last visible position reaches 15.
        if (manager.findLastVisibleItemPosition() >= manager.itemCount - VISIBLE_THRESHOLD) {
            activity.isLoading = true
            activity.paginationShimmer.visibility = View.VISIBLE
            activity.paginationShimmer.startShimmer()
            viewModel.getNotificationList(viewModel.currentPage + 1, false)
        }
    }

    companion object {
        private const val VISIBLE_THRESHOLD = 5
    }
}
