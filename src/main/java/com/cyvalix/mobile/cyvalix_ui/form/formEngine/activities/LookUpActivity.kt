/*
 * Lets the user pick one or more records of a module from a paged, searchable list. Pages are
 * fetched with FormList.getPickList, parsed with Gson into PickList rows and appended to items,
 * which PickListAdapter renders. Scrolling to the bottom asks for the next page. A search bumps
 * loadGeneration, so any reply still in flight is dropped. Taps either return the record at once
 * or toggle it in selectedList, which Done returns. The flags loading and lastPageReached are
 * shared between the scroll listener and load, so that only one page request runs at a time and
 * none runs past the end.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.PickList
import com.cyvalix.mobile.cyvalix_ui.R
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * Picks records of a module from its pick list, with search and paging.
 *
 * Everything comes in the extra "bundle": moduleName, labelName (the title), selectedSiteId
 * (records of that site only when positive), params (client criteria), preFilters (JSON filters),
 * filters (a list of MetaFields), IsSpecialType (search as a parameter instead of a filter),
 * selectedId / selectedLookUp (the current pick).
 *
 * With selectedIdList in the bundle the picker keeps a list of picks, limited to one when
 * singleSelectionAllowed is true, and Done returns selectedIdList (ArrayList<PickList>),
 * selectedLookUp (the labels joined) and selectedId (the first id). Otherwise a tap returns that
 * record as selectedId and selectedLookUp at once.
 */
open class LookUpActivity : AppCompatActivity() {

    /**
     * Used when the bundle has no moduleName. An empty value makes load show the no-data message
     * instead of fetching.
     */
    protected open val defaultModuleName: String = ""

    private lateinit var moduleName: String
    private var siteId = -1L
    private var params = ""
    private var preFilters = ""
    private var filters = ArrayList<MetaFields>()
    private var isSpecialType = false
    private var listMode = false
    private var singleSelectionAllowed = false

    private var selectedId = -1L
    private val selectedList = ArrayList<PickList>()
    private val items = mutableListOf<PickList>()

    /**
     * The number of the page last requested. Paging starts at 1, and the next page is page + 1.
     */
    private var page = 1
    private var searchText = ""
    private var loading = false
    private var lastPageReached = false
    /**
     * Raised by each search. A load remembers the value it started with and drops its reply if the
     * value has changed since.
     */
    private var loadGeneration = 0

    private lateinit var progressBar: ProgressBar
    private lateinit var messageTv: TextView
    private val adapter = PickListAdapter()

    /**
     * readArguments must run before load, because load reads moduleName. load(1) must come after
     * progressBar and messageTv are found, because load shows both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_activity_lookup)
        val bundle = intent.getBundleExtra("bundle") ?: Bundle()
        readArguments(bundle)

        val toolbar = findViewById<Toolbar>(R.id.ui_lookup_toolbar)
        toolbar.title = bundle.getString("labelName") ?: ""
        toolbar.setNavigationOnClickListener { onBackPressed() }
        progressBar = findViewById(R.id.ui_lookup_pb)
        messageTv = findViewById(R.id.ui_lookup_message)

        val recyclerView = findViewById<RecyclerView>(R.id.ui_lookup_rv)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for once the end of the list is reached.
                if (!recyclerView.canScrollVertically(1) && !loading && !lastPageReached) {
                    // With page 1 shown and the list at its bottom, this asks for page 2. The
                    // loading flag keeps repeated scroll events from sending a second request
                    // while one is running.
                    load(page + 1)
                }
            }
        })

        findViewById<SearchView>(R.id.ui_lookup_search).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                search(query.orEmpty())
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Clearing the box lists every record again.
                if (newText.isNullOrEmpty() && searchText.isNotEmpty()) search("")
                return true
            }
        })

        val doneBtn = findViewById<Button>(R.id.ui_lookup_done)
        doneBtn.visibility = if (listMode) View.VISIBLE else View.GONE
        doneBtn.setOnClickListener { returnList() }

        load(1)
    }

    /**
     * Any key missing from the bundle keeps its default of -1, empty or false. The mere presence
     * of selectedIdList turns on list mode, even when the list is empty.
     */
    private fun readArguments(bundle: Bundle) {
        moduleName = bundle.getString("moduleName") ?: defaultModuleName
        siteId = bundle.getLong("selectedSiteId", -1L)
        params = bundle.getString("params") ?: ""
        preFilters = bundle.getString("preFilters") ?: ""
        isSpecialType = bundle.getBoolean("IsSpecialType", false)
        @Suppress("DEPRECATION")
        bundle.getParcelableArrayList<Parcelable>("filters")?.filterIsInstance<MetaFields>()?.let { filters.addAll(it) }
        selectedId = bundle.getLong("selectedId", -1L)
        listMode = bundle.containsKey("selectedIdList")
        singleSelectionAllowed = bundle.getBoolean("singleSelectionAllowed", false)
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        (bundle.getSerializable("selectedIdList") as? ArrayList<PickList>)?.let { selectedList.addAll(it) }
    }

    /**
     * Searching starts again from page 1 with paging reopened. The page-1 reply then replaces the
     * current items.
     */
    private fun search(text: String) {
        searchText = text
        lastPageReached = false
        loadGeneration++
        load(1)
    }

    /**
     * A missing moduleName returns here without setting loading or showing the progress bar.
     */
    private fun load(pageNo: Int) {
        if (moduleName.isEmpty()) {
            showMessage(getString(R.string.no_data_found))
            return
        }
        page = pageNo
        loading = true
        progressBar.visibility = View.VISIBLE
        val generation = loadGeneration
        lifecycleScope.launch {
            val result = FormList().getPickList(
                moduleName,
                siteId = siteId,
                search = searchText,
                params = params,
                pageNo = pageNo,
                preFilters = preFilters,
                // getPickList adds its own filters to this list, so each call gets a fresh copy.
                preFilterFields = filters.toMutableList(),
                isSpecial = isSpecialType
            )
            // A reply that predates the latest search is discarded, so old rows are not mixed into
            // the new list. The newer request then owns the loading flag and the progress bar.
            if (generation != loadGeneration) return@launch
            // A null result counts as an empty page. It therefore also marks the last page as
            // reached.
            val picks = result?.let { Gson().fromJson(it, Array<PickList>::class.java).toList() } ?: emptyList()
            // Page 1 replaces the list and later pages append to it.
            if (pageNo == 1) items.clear()
            // The first empty page stops further scroll-triggered loads until the next search
            // resets the flag.
            lastPageReached = picks.isEmpty()
            items.addAll(picks)
            adapter.notifyDataSetChanged()
            loading = false
            progressBar.visibility = View.GONE
            showMessage(if (items.isEmpty()) getString(R.string.no_data_found) else null)
        }
    }

    private fun showMessage(message: String?) {
        messageTv.visibility = if (message == null) View.GONE else View.VISIBLE
        messageTv.text = message
    }

    /**
     * In list mode, rows match by value against the kept picks. Otherwise they match the single
     * selectedId passed in, so the current pick shows as checked.
     */
    private fun isPicked(pick: PickList): Boolean =
        if (listMode) selectedList.any { it.value == pick.value } else pick.value == selectedId

    /**
     * An example with single selection allowed: the list holds A and the user taps B, so the list
     * becomes B alone. Tapping B again removes it and leaves the list empty. When several picks
     * are allowed, each tap toggles that record.
     */
    private fun onPick(pick: PickList) {
        if (!listMode) {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("selectedId", pick.value ?: -1L)
                putExtra("selectedLookUp", pick.label)
            })
            finish()
            return
        }
        val index = selectedList.indexOfFirst { it.value == pick.value }
        when {
            index >= 0 -> selectedList.removeAt(index)
            singleSelectionAllowed -> {
                selectedList.clear()
                selectedList.add(pick)
            }
            else -> selectedList.add(pick)
        }
        // Every row is rebound, so a row unchecked by the single-selection swap also updates.
        adapter.notifyDataSetChanged()
    }

    /**
     * With single selection, an empty list is refused with a toast. With several picks allowed, an
     * empty list returns selectedId -1 and an empty label. Labels "North" and "South" come back as
     * "North, South".
     */
    private fun returnList() {
        if (selectedList.isEmpty() && singleSelectionAllowed) {
            Toast.makeText(this, R.string.select_any_one, Toast.LENGTH_SHORT).show()
            return
        }
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("selectedIdList", selectedList)
            putExtra("selectedLookUp", selectedList.joinToString(", ") { it.label.orEmpty() })
            putExtra("selectedId", selectedList.firstOrNull()?.value ?: -1L)
        })
        finish()
    }

    /**
     * Each row is a CheckedTextView. Its check state comes from isPicked, and a tap goes to
     * onPick.
     */
    private inner class PickListAdapter : RecyclerView.Adapter<PickListAdapter.Holder>() {

        inner class Holder(val textView: CheckedTextView) : RecyclerView.ViewHolder(textView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.ui_lookup_list_item, parent, false) as CheckedTextView)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val pick = items[position]
            holder.textView.text = pick.label ?: "---"
            holder.textView.isChecked = isPicked(pick)
            holder.textView.setOnClickListener { onPick(pick) }
        }

        override fun getItemCount(): Int = items.size
    }
}
