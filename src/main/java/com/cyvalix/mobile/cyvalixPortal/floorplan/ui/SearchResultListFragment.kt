/*
 * Shows a search box above an expandable list of hits grouped by module. A submitted query goes to
 * the shared SearchViewModel. Each new results map rebuilds the adapter and expands every group. A
 * tapped hit is matched back to its group to learn its module, and DrillDownActivity then opens
 * that record's summary.
 */
package com.cyvalix.mobile.cyvalixPortal.floorplan.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentSearchResultListBinding
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity
import com.cyvalix.mobile.cyvalixPortal.floorplan.ui.adapter.ResultItem
import com.cyvalix.mobile.cyvalixPortal.floorplan.ui.adapter.SearchResultAdapter
import com.cyvalix.mobile.cyvalixPortal.floorplan.viewmodel.SearchViewModel
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ItemClickListener
import org.json.JSONObject

/**
 * Search box and hits grouped by module (see SearchViewModel); a tapped hit opens its record.
 * Restored by the framework without arguments, it takes its activity's view model.
 */
class SearchResultListFragment(searchViewModel: SearchViewModel? = null) : Fragment(), ItemClickListener<ResultItem> {

    /**
     * Lazy, so requireActivity and requireArguments run only on first use, after attachment.
     * Without a passed model, the activity-scoped one is used, and the "moduleName" argument must
     * then be present. The factory only takes effect when the activity's model is first created.
     */
    private val searchViewModel by lazy {
        searchViewModel ?: ViewModelProvider(requireActivity(), SearchViewModel.SearchVMFactory(requireArguments().getString("moduleName")!!))[SearchViewModel::class.java]
    }

    private lateinit var listView: ExpandableListView
    /**
     * Module names in the order the list shows them, replaced with each result; onClick maps back
     * into it.
     */
    private var groups = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FragmentSearchResultListBinding.inflate(inflater, container, false).root as ViewGroup
        val searchView = SearchView(inflater.context).apply { isIconified = false }
        root.addView(searchView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        listView = ExpandableListView(inflater.context)
        root.addView(listView)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Surrounding spaces are trimmed, so "  desk " searches "desk". Returning false leaves
            // SearchView's default submit handling in place.
            override fun onQueryTextSubmit(query: String): Boolean {
                searchViewModel.search(query.trim())
                return false
            }

            // Typing alone does not search; only submitting does.
            override fun onQueryTextChange(newText: String): Boolean = false
        })
        searchViewModel.results.observe(viewLifecycleOwner) { grouped ->
            groups = ArrayList(grouped.keys)
            listView.setAdapter(SearchResultAdapter(this, context, groups, grouped))
            groups.indices.forEach { listView.expandGroup(it) }
        }
        return root
    }

    override fun onClick(item: ResultItem, position: Int) {
        // The adapter reports only the child position. The group is therefore found by checking
        // which module's list holds an equal item, and the first matching module wins.
        val groupPosition = groups.indexOfFirst { module ->
            searchViewModel.results.value?.get(module)?.contains(item) == true
        }
        // A hit that is no longer in the current results opens nothing.
        if (groupPosition < 0) return
        val bundle = Bundle()
        bundle.putString(DrillDownActivity.ARG_MODULE_NAME, groups[groupPosition])
        bundle.putString(DrillDownActivity.ARG_NAVIGATE_TYPE, "summary")
        // The record id comes from the hit's JSON, or -1 when it has none.
        bundle.putLong(DrillDownActivity.ARG_RECORD_ID, JSONObject(item.data).optLong("id", -1L))
        startActivity(Intent(requireContext(), DrillDownActivity::class.java).putExtra("Bundle", bundle))
    }
}
