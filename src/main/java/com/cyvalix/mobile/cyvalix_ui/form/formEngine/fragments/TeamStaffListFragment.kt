/*
 * Shows a list of pick items that grows one page at a time and can be narrowed by search text.
 * fetch records the page, sets loading, shows the progress bar and hands the request to the
 * subclass's load. The answer arrives through the subclass's data LiveData in the observer, which
 * replaces the list on page 1, appends later pages and stops paging when a page comes back empty.
 * Scrolling to the end asks for the next page, and submitting or clearing a search restarts from
 * page 1.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.PickList
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.databinding.DialogFrag2Binding
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters.TeamStaffListAdapter
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.TeamStaffViewModel

/**
 * A searchable, paged list of teams or users (dialog_frag_2). Subclasses say which list they
 * load and what a tap on a row does.
 */
abstract class TeamStaffListFragment : Fragment() {

    /**
     * Scoped to the host activity, so both subclasses on one screen share one instance, including
     * its selectedTeam.
     */
    protected val teamStaffViewModel: TeamStaffViewModel by activityViewModels()

    private var binding: DialogFrag2Binding? = null
    /**
     * Lives as long as the fragment rather than its view, and gets a fresh copy of items on each
     * update.
     */
    protected val adapter = TeamStaffListAdapter(emptyList())
    /**
     * All pages received since the last page-1 request, in arrival order.
     */
    private val items = mutableListOf<PickList>()
    /**
     * The page last asked for; the observer treats each reply as that page, e.g. after fetch(1) a
     * reply clears items before adding.
     */
    private var page = 1
    private var searchText = ""
    /**
     * True from fetch until a reply arrives, so repeated scroll events at the end do not ask for
     * the same page twice.
     */
    private var loading = false
    /**
     * Set when a page comes back empty; only search resets it.
     */
    private var lastPageReached = false

    protected abstract val data: LiveData<ResponseWrapper<MutableList<PickList>, Error>>

    protected abstract fun load(page: Int, searchText: String)

    protected open fun onItemPicked(pick: PickList) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = DialogFrag2Binding.inflate(inflater, container, false)
        binding = viewBinding
        viewBinding.recyclerview.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerview.adapter = adapter
        adapter.onItemClick = { onItemPicked(it) }
        viewBinding.recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for once the end of the list is reached.
                if (!recyclerView.canScrollVertically(1) && !loading && !lastPageReached) {
                    // Example: with page 2 loaded and the end reached, this asks for page 3.
                    fetch(page + 1)
                }
            }
        })
        viewBinding.teamSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A null query searches for the empty text, which lists everything.
                search(query.orEmpty())
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Clearing the box lists everything again.
                if (newText.isNullOrEmpty() && searchText.isNotEmpty()) search("")
                // Typing only searches on submit; this returns true to mark the change as handled.
                return true
            }
        })
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        data.observe(viewLifecycleOwner) { response ->
            loading = false
            binding?.progressbar?.visibility = View.GONE
            when (response) {
                is ResponseWrapper.Success -> {
                    // Page 1 replaces the list, so a new search never mixes with old rows.
                    if (page == 1) items.clear()
                    // An empty page ends paging; e.g. page 3 empty leaves items as they were and
                    // stops further requests.
                    lastPageReached = response.body.isEmpty()
                    items.addAll(response.body)
                    adapter.updateList(items.toList(), null)
                    // The empty-state text shows only when no page has added anything; null hides
                    // it.
                    showMessage(if (items.isEmpty()) getString(R.string.no_data_found) else null)
                }
                is ResponseWrapper.Error -> {
                    // The failed page is asked for again on the next scroll to the end.
                    if (page > 1) page--
                    showMessage(response.error.message)
                }
                else -> Unit
            }
        }
        // Each new view starts again from page 1 with the current search text.
        fetch(1)
    }

    /** Loads the list again from its first page, keeping the search text. */
    protected fun reload() = search(searchText)

    private fun search(text: String) {
        // Stored before fetch because fetch passes searchText to load.
        searchText = text
        // New text may have more pages than the old one, so paging is re-enabled.
        lastPageReached = false
        fetch(1)
    }

    private fun fetch(pageNo: Int) {
        page = pageNo
        loading = true
        // Safe calls because binding is null between onDestroyView and the next onCreateView.
        binding?.progressbar?.visibility = View.VISIBLE
        load(pageNo, searchText)
    }

    private fun showMessage(message: String?) {
        binding?.textview?.visibility = if (message == null) View.GONE else View.VISIBLE
        binding?.textview?.text = message
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment does not hold the destroyed view.
        binding = null
    }
}
