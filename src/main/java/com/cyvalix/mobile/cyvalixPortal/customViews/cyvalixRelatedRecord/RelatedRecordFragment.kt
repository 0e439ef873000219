/*
 * Shows the modules related to one record as a searchable list of related-record rows. When the
 * view is created, it reads the navigator and the related lists from the view model and turns each
 * related list into a RelatedRecordModule. The result goes to a RelatedRecordAdapter, and a full
 * copy is kept so that search can narrow it by module display name and restore it later.
 * onCreateView must run before onViewCreated, because it loads the data and the binding that the
 * setup steps read. Drill-down requests come back through DrilldownListener and open
 * DrillDownActivity.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.base.BaseFragment
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.adapter.RelatedRecordAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model.RelatedListModule
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model.RelatedRecordModule
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutRelatedRecordBinding
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity
import com.cyvalix.mobile.cyvalixPortal.cyvalixRelated.DrilldownListener
import com.google.android.material.appbar.AppBarLayout
import java.util.ArrayList
import java.util.Locale

open class RelatedRecordFragment : BaseFragment(), DrilldownListener {

    companion object {
        /**
         * Passed unchanged to every adapter this fragment builds.
         */
        const val RELATEDRECORD_LIST_OPERATOR = 36
        val TAG = this::class.simpleName
        fun newInstance(): RelatedRecordFragment {
            return RelatedRecordFragment()
        }
    }

    private var progressBar: ProgressBar? = null
    private var messageTv: TextView? = null
    private var searchView: SearchView? = null
    private var recyclerView: RecyclerView? = null
    private var appBar: AppBarLayout? = null
    lateinit var relatedRecordAdapter: RelatedRecordAdapter
    lateinit var binding: LayoutRelatedRecordBinding
    // View model is shared with the parent fragment
    private val relatedRecordViewModel : RelatedRecordViewModel by viewModels({ requireParentFragment() })
    private var data: Navigator? = null
    /**
     * Stays -1 until onCreateView finds navigator data in the view model. It is then handed to the
     * adapter.
     */
    var summaryId: Long = -1
    /**
     * The full, unfiltered module list. Filtering and clearing the query both read from it, so
     * each search starts from every module and not from the previous result.
     */
    private var moduleListGlobal: MutableList<RelatedRecordModule> = mutableListOf()
    private lateinit var listToShow : MutableList<RelatedRecordModule>
    private var relatedRecordList: List<RelatedListModule>? = null

    init {
        listToShow = mutableListOf()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        // With no navigator in the view model, data and summaryId keep their current values, which
        // is -1 for summaryId on a fresh instance.
        relatedRecordViewModel.data?.let {
            data = it
            summaryId = it.id
        }
        // Read once per view creation. parseData in onViewCreated converts this snapshot.
        relatedRecordList = relatedRecordViewModel.relatedRecordList
        binding = LayoutRelatedRecordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        updateAnalyticsTracker()
        progressBar = binding.rrProgressbar
        messageTv = binding.tvMessage
        searchView = binding.searchViewRr
        recyclerView = binding.recyclerviewRr
        appBar = binding.tabanimAppbar
        // The progress bar stays up until showMessage or setUpRelatedRecordAdapter hides it.
        showProgressBar()
        // parseData must fill listToShow before getListOfModule checks whether it is empty.
        parseData()
        getListOfModule()
    }

    /**
     * Clears the list, then appends one entry per related list, in list order, so a second call
     * on the same instance rebuilds it. A null list adds nothing.
     */
    private fun parseData() {
        listToShow.clear()
        relatedRecordList?.let {
            for (i in it.indices) {
                listToShow.add(RelatedRecordModule(it[i].field.id, it[i].field.name, it[i].field.displayName, it[i].module.name, it[i].module.displayName,null, false))
            }
        }
    }

    private fun getListOfModule() {
        // An empty list shows the no-record message, which also hides the progress bar, and
        // collapses the app bar.
        if ((::listToShow.isInitialized).not() || listToShow.isEmpty()) {
            showMessage(getString(R.string.no_record_found))
            appBar?.visibility = View.GONE
        } else {
            appBar?.visibility = View.VISIBLE
            // Clearing first means a rebuilt list replaces the stored copy instead of being
            // appended to it.
            moduleListGlobal.clear()
            moduleListGlobal.addAll(listToShow)
            setUpRelatedRecordAdapter(listToShow)
        }
    }

    private fun setUpRelatedRecordAdapter(listOfModule: List<RelatedRecordModule>) {
        // A new layout manager, adapter and query listener are installed on each call.
        binding.recyclerviewRr.layoutManager = LinearLayoutManager(context)
        relatedRecordAdapter = RelatedRecordAdapter (listOfModule, summaryId, RELATEDRECORD_LIST_OPERATOR, relatedRecordViewModel, this)
        binding.recyclerviewRr.adapter = relatedRecordAdapter
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // A submitted query filters the same way as a typed one. Returning false leaves
            // SearchView's default handling in place.
            override fun onQueryTextSubmit(query: String): Boolean {
                updateList(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Clearing the text restores the full list and removes any no-record message left
                // by an earlier search.
                if (TextUtils.isEmpty(newText)) {
                    relatedRecordAdapter.updateList(moduleListGlobal)
                    hideMessage()
                } else {
                    updateList(newText)
                }
                return false
            }

        })
        hideProgressBar()
    }

    private fun updateList(query: String) {
        // The query is trimmed, so a query of spaces only becomes empty and returns the whole list
        // with the message hidden.
        val moduleFilterList = getFilterList(query.trim())
        if (moduleFilterList.isEmpty())
            showMessage(getString(R.string.no_record_found))
        else {
            hideMessage()
        }
        relatedRecordAdapter.updateList(moduleFilterList)
    }

    private fun getFilterList(charSearch: String): List<RelatedRecordModule> {
        // Both sides are lowercased in the default locale and only moduleDisplayName is matched.
        // For example, "con" matches "Contacts", but it never matches a field name.
        if (charSearch.isEmpty()) return moduleListGlobal
        val filteredList: MutableList<RelatedRecordModule> = ArrayList()
        for (m in moduleListGlobal) {
            if (m.moduleDisplayName.lowercase(Locale.getDefault())
                    .contains(charSearch.lowercase(Locale.getDefault()))
            ) {
                filteredList.add(m)
            }
        }
        return filteredList
    }

    /**
     * Showing a message also ends the loading state.
     */
    private fun showMessage(message: String) {
        messageTv?.text = message
        messageTv?.visibility = View.VISIBLE
        hideProgressBar()
    }

    private fun hideMessage() {
        messageTv?.visibility = View.GONE
    }

    private fun showProgressBar() {
        progressBar?.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        progressBar?.visibility = View.GONE
    }

    /**
     * Opens a list view of the item's module with the fixed values "list" and "All". The filter
     * fields are added as "preFilters" only when at least one exists. The bundle is passed under
     * the "Bundle" extra.
     */
    override fun invokeDrillDownList(item: RelatedRecordModule,filterFields: List<MetaFields>,summaryId: Long,position:Int) {
        val intent = Intent(context, DrillDownActivity::class.java)
        val bundle = Bundle()
        bundle.putString("moduleName",item.moduleName)
        bundle.putString("navigate", "list")
        bundle.putString("viewName", "All")
        if (filterFields.size > 0) {
            bundle.putParcelableArrayList("preFilters",ArrayList(filterFields))
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("Bundle", bundle)
        startActivityForResult(intent, 110)
    }

    /**
     * Returns the same layout resource that the generated binding inflates.
     */
    val layout: Int
        get() = R.layout.layout_related_record

    /**
     * Intentionally empty. onViewCreated calls it on every view creation.
     */
    override fun updateAnalyticsTracker() {
    }
}
