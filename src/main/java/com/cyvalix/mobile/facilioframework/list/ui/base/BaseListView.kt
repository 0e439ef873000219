package com.cyvalix.mobile.facilioframework.list.ui.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.facilioframework.R
import com.cyvalix.mobile.facilioframework.databinding.LayoutBaseListBinding
import com.cyvalix.mobile.facilioframework.list.Constants

/**
 * The view of a list widget: an optional search field, a shimmer while the first page loads, the
 * rows, a progress bar while a further page loads and an error message. Scrolling to the last row
 * asks the contract for the next page unless the content is limited.
 */
class BaseListView @JvmOverloads constructor(
    private val contract: ListViewContract,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutBaseListBinding =
        LayoutBaseListBinding.inflate(LayoutInflater.from(context), this, true)

    private var query: String = ""

    // True from a page request until stopProgress, so scrolling does not ask for a page twice.
    private var isLoading = false

    init {
        orientation = VERTICAL
        binding.listRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if ((dx > 0 || dy > 0) && !recyclerView.canScrollVertically(1) &&
                    !recyclerView.canScrollHorizontally(1)
                ) {
                    loadNextPage()
                }
            }
        })
        binding.searchEt.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                query = textView.text.toString().trim()
                contract.getModuleList(1, query)
                true
            } else {
                false
            }
        }
    }

    /**
     * Shows a new adapter for a first-page load, laid out in the contract's orientation, and
     * starts the shimmer until the page arrives.
     */
    fun initialize(adapter: RecyclerView.Adapter<*>) {
        val direction = if (contract.orientation == Constants.ListOrientation.HORIZONTAL) {
            RecyclerView.HORIZONTAL
        } else {
            RecyclerView.VERTICAL
        }
        binding.listRv.layoutManager = LinearLayoutManager(context, direction, false)
        binding.listRv.adapter = adapter
        binding.searchEt.visibility = if (contract.includeSearch) View.VISIBLE else View.GONE
        isLoading = true
        startShimmer()
    }

    fun startShimmer() {
        val rows = binding.shimmerContainer
        rows.removeAllViews()
        val inflater = LayoutInflater.from(context)
        repeat(contract.getShimmerSize()) {
            inflater.inflate(R.layout.fw_list_shimmer_row, rows, true)
        }
        binding.listRv.visibility = View.GONE
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.shimmerLayout.startShimmer()
    }

    fun stopShimmer() {
        binding.shimmerLayout.stopShimmer()
        binding.shimmerLayout.visibility = View.GONE
        binding.listRv.visibility = View.VISIBLE
    }

    /**
     * Ends whichever loading indicator is showing, once a page has arrived or failed.
     */
    fun stopProgress() {
        isLoading = false
        binding.pagePb.visibility = View.GONE
        stopShimmer()
    }

    fun showError(message: String) {
        binding.errorTv.text = message
        binding.errorLayout.visibility = View.VISIBLE
    }

    fun hideError() {
        binding.errorLayout.visibility = View.GONE
    }

    fun hideErrorImage() {
        binding.errorIv.visibility = View.GONE
    }

    /**
     * Loads the first page again, with the current search.
     */
    fun refresh() {
        contract.getModuleList(1, query)
    }

    private fun loadNextPage() {
        if (isLoading || contract.isLimitContent) return
        val pageNo = nextPage(contract.getCurrentList().size) ?: return
        isLoading = true
        binding.pagePb.visibility = View.VISIBLE
        contract.getModuleList(pageNo, query)
    }

    companion object {
        // Records per page of a list call (the perPage DataSourceRemote.getDataWithCount asks for).
        const val PAGE_SIZE = 50

        /**
         * The page after the rows loaded so far, or null when the last page was short, so there
         * is nothing more: 50 rows give page 2, 120 rows give null. No rows give null too, as
         * the first page is loaded by initialize.
         */
        fun nextPage(loadedRows: Int): Int? =
            if (loadedRows == 0 || loadedRows % PAGE_SIZE != 0) null else loadedRows / PAGE_SIZE + 1
    }
}
