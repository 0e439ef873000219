/*
 * Runs a search screen over one list view. It embeds the list fragment named in the launching
 * bundle and narrows that list by three routes: a free-text query on the primary field, sort and
 * filter choices returned by ApplySortFilterActivity, and a scanned QR code. Each view keeps its
 * own recent-search history in SharedPreferences. ListSearchViewModel supplies the primary field,
 * the sortable and filterable fields, the operators and the record counts through LiveData, which
 * attachObservers subscribes to first. Every change to the query, sort or filter lists passes
 * through submitSearch, which reloads the fragment, refreshes the total and records the query.
 */
package com.cyvalix.mobile.cyvalixPortal.search.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SearchView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.ScanQRCodeActivity
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewWithViewGroup
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.model.LookupModule
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.ModuleFilter
import com.cyvalix.mobile.cyvalixCore.model.Operator
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixCore.permission.PermissionBaseActivity
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getBoolean
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivitySearchBinding
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.list.ModuleFragmentFactory
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseListFragment
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ItemClickListener
import com.cyvalix.mobile.cyvalixPortal.search.adapters.SearchHistoryAdapter
import com.cyvalix.mobile.cyvalixPortal.search.viewModel.ListSearchViewModel
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.launch


class SearchActivity : PermissionBaseActivity() {
    /**
     * Created on first access. The module name comes from a top-level intent extra, not from the
     * view-list bundle, and the string template turns a missing extra into the text "null".
     */
    private val searchViewModel: ListSearchViewModel by lazy {
        val viewModelFactory =
            ListSearchViewModel.ListSearchViewModelFactory("${intent.getStringExtra(ARG_MODULE_NAME)}")
        ViewModelProvider(viewModelStore, viewModelFactory)[ListSearchViewModel::class.java]
    }
    /**
     * Must be set by initView before any fragment is built, because both fragment branches
     * dereference it with !!.
     */
    internal var webTabItem: WebTabItem? = null
    lateinit var searchActivityViewBinding: ActivitySearchBinding
    lateinit var searchHistoryAdapter: SearchHistoryAdapter
    lateinit var sortIconRl: RelativeLayout
    lateinit var filterIconLL: LinearLayout
    lateinit var scanIcon: ImageView
    lateinit var filtericon: ImageView
    lateinit var filterCountTv: TextView
    lateinit var goBackIv: ImageView
    lateinit var searchV: SearchView
    lateinit var clearSearchTv: TextView
    lateinit var searchTitleTv: TextView
    lateinit var containerSearchFl: FrameLayout
    lateinit var recSearchRv: RecyclerView
    lateinit var noOfItemsTv: TextView
    lateinit var pb: ProgressBar
    /**
     * Shares the onActivityResult dispatch with SORT_REQ_CODE, FILTER_REQ_CODE and
     * SEARCH_SUMMARY_REQ_CODE, so all four values must stay distinct.
     */
    private val SCAN_REQ_CODE = 289
    lateinit var sortBadgeIv: ImageView
    /**
     * Both stay null until initView and saveSearchHistory assign them, so every use goes through
     * ?.
     */
    var sharedPref: SharedPreferences? = null
    var editor: SharedPreferences.Editor? = null
    /**
     * Most recent query first. submitSearch adds to it, getRecentSearchHistory replaces it with
     * the stored list, and the history adapter displays this same list.
     */
    var searchHistoryList: ArrayList<String>? = null
    var frag: Fragment? = null
    /**
     * Assigned only by the operatorData observer. showFilter, which makes the filter icon row
     * visible, is called in that same block, after the assignment.
     */
    private lateinit var operatorsMap: HashMap<Constants.DataTypeEnum, List<Operator>>
    var primaryMeta: MetaModel? = null
    var fragmentType = FragmentType.DEFAULT
    var viewList: List<ViewWithViewGroup> = emptyList()
    var moduleName = "name"
    /**
     * sortFields and filterFields hold every field the view model offers and are refilled in place
     * by the observers. appliedSortFields and appliedFilterFields hold the user's current choices
     * and are what the searches send.
     */
    private var sortFields = mutableListOf<MetaFields>()
    private var filterFields = mutableListOf<MetaFields>()
    private var appliedSortFields = mutableListOf<MetaFields>()
    private var appliedFilterFields = mutableListOf<MetaFields>()
    var selectedView: String = ""
    var groupName: String = ""
    var tabType: String = ""
    var tabPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every view reference below is cached from the binding here, so it must run before
        // initView touches any of them.
        searchActivityViewBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_search)
        filterCountTv = searchActivityViewBinding.filterCount
        containerSearchFl = searchActivityViewBinding.containerSearch
        filterIconLL = searchActivityViewBinding.filterIconLl
        scanIcon = searchActivityViewBinding.scanFilterIcon
        filtericon = searchActivityViewBinding.filterIcon
        sortIconRl = searchActivityViewBinding.sortIconLayout
        noOfItemsTv = searchActivityViewBinding.noOfItemsFound
        searchTitleTv = searchActivityViewBinding.searchTitle
        searchV = searchActivityViewBinding.searchView
        goBackIv = searchActivityViewBinding.goBackBtn
        clearSearchTv = searchActivityViewBinding.clearSearchHistoryText
        recSearchRv = searchActivityViewBinding.recentSearchItems
        pb = searchActivityViewBinding.pbSearch
        sortBadgeIv = searchActivityViewBinding.sortBadge
        setContentView(searchActivityViewBinding.root)
        // initView has to come before getRecentSearchHistory, because it sets sharedPref, tabType,
        // selectedView and moduleName, which together form the history key.
        initView()
        getRecentSearchHistory()
        updateAnalyticsTracker()
    }

    private fun initView() {
        // Observers are attached before any request starts, so the first primary-field, operator
        // and total-record results are not missed.
        attachObservers()
        pb.show()
        // The launching intent must carry this bundle with a view list under ARG_TYPE, or the
        // casts throw.
        val args = intent.getBundleExtra(VIEW_LIST_BUNDLE) as Bundle
        viewList = args.getParcelableArrayList<ViewWithViewGroup>(ARG_TYPE) as List<ViewWithViewGroup>
        webTabItem = args.getParcelable(ARG_WEB_TAB)
        moduleName = "${args.getString(ARG_MODULE_NAME)}"
        tabType = "${args.getString("tab-type")}"
        selectedView = "${args.getString(SELECTED_VIEW)}"
        groupName = "${args.getString(GROUP_NAME)}"

        // A "filter" entry pre-applies filters from the caller, and the badge shows how many there
        // are, for example 2 for two fields.
        if (args.containsKey("filter")) {
            appliedFilterFields = args.getParcelableArrayList("filter")!!
            filterCountTv.visibility = View.VISIBLE
            filterCountTv.text = appliedFilterFields.size.toString()
        }
        sharedPref = applicationContext.getSharedPreferences("searchHistoryPref", MODE_PRIVATE)
        searchHistoryList = ArrayList()
        // The results stay hidden until a search is submitted, so the history list can be shown in
        // their place.
        containerSearchFl.visibility = View.INVISIBLE
        if (tabType != "APPROVAL") {
            // Every view whose viewName equals selectedView builds a fragment, so with duplicate
            // names the last match wins. With no match, frag stays null and no fragment is
            // attached.
            viewList.forEach {
                if (selectedView == it.viewName) {
                    frag = ModuleFragmentFactory.getFragmentType(it.moduleName).getInstance(
                        webTab = webTabItem!!,
                        viewItem = it,
                        name = selectedView,
                        preFilters = arrayListOf()
                    )
                }
            }
        } else {
            // Approval tabs build the view item from moduleName and selectedView instead of
            // searching viewList, and they pass tabType through to the fragment.
            frag = ModuleFragmentFactory.getFragmentType(moduleName).getInstance(
                webTab = webTabItem!!,
                viewItem = ViewWithViewGroup(moduleName, viewName = selectedView),
                name = selectedView,
                tabType = tabType,
                preFilters = arrayListOf()
            )
        }
        // commitAllowingStateLoss lets the transaction go through even if state was already saved.
        // Nothing is added to the back stack, so Back leaves the activity.
        frag?.let { activeFragment ->
            supportFragmentManager.beginTransaction()
                .replace(R.id.container_search, activeFragment, "Search").disallowAddToBackStack()
                .commitAllowingStateLoss()
        }
        // The first count request has no ordering and only the pre-applied filters.
        searchViewModel.getTotalRecord(selectedView, "", "", appliedFilterFields, tabType)
        // Runs together with the totalRecords observer in attachObservers. Only that one hides the
        // progress bar.
        searchViewModel.totalRecords.observe(this) {
            noOfItemsTv.visibility = View.VISIBLE
            noOfItemsTv.text = "$it ${getString(R.string.total_records_found)}"
        }

        filtericon.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("search-type", Constants.SearchTypes.FILTER)
            bundle.putSerializable("operators-map", operatorsMap)
            bundle.putString("module-name", moduleName)
            // The cast holds because mutableListOf gives an ArrayList. The full candidate list is
            // sent, and the current choices go under "appliedFilter" only when there are any.
            bundle.putParcelableArrayList("fields-list", filterFields as ArrayList<out Parcelable>)
            if (appliedFilterFields.size > 0) {
                bundle.putParcelableArrayList("appliedFilter", ArrayList(appliedFilterFields))
            }
            val intent = Intent(this, ApplySortFilterActivity::class.java)
            intent.putExtra("Bundle", bundle)
            // The result comes back to onActivityResult under FILTER_REQ_CODE as an
            // "appliedFilter" list.
            startActivityForResult(intent, FILTER_REQ_CODE)
        }

        scanIcon.setOnClickListener {
            hideKeyboard(it)
            // If the permission is not granted yet, checkAndRequestPermission returns false, and
            // the scanner is launched later from onRequestPermissionsResult.
            if (checkAndRequestPermission(Manifest.permission.CAMERA)) {
                invokeScannerActivity()
            }
        }

        sortIconRl.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("search-type", Constants.SearchTypes.SORT)
            bundle.putSerializable("operators-map", operatorsMap)
            bundle.putString("module-name", moduleName)
            bundle.putParcelableArrayList("fields-list", sortFields as ArrayList<out Parcelable>)
            if (appliedSortFields.size > 0) {
                bundle.putParcelableArrayList("appliedSort", ArrayList(appliedSortFields))
            }
            val intent = Intent(this, ApplySortFilterActivity::class.java)
            intent.putExtra("Bundle", bundle)
            // The result comes back to onActivityResult under SORT_REQ_CODE as an "appliedSort"
            // list.
            startActivityForResult(intent, SORT_REQ_CODE)
        }
        goBackIv.setOnClickListener {
            finish()
        }
        searchV.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves the SearchView's default submit handling in place after
                // executeSearch has run.
                executeSearch(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (TextUtils.isEmpty(newText)) {
                    containerSearchFl.visibility = View.INVISIBLE
                    // Drop the primary-field text filter once the query is cleared
                    val iterator = appliedFilterFields.iterator()
                    while (iterator.hasNext()) {
                        val field = iterator.next()
                        // Only the first primary-field entry that has values is removed. Other
                        // filters stay, for example status, so the list is reloaded with them
                        // alone.
                        if (field.name == primaryMeta?.name && field.appliedFilter?.values?.size!! > 0) {
                            iterator.remove()
                            break
                        }
                    }
                    filterCountTv.text = appliedFilterFields.size.toString()
                    // With no sort or filter left, no reload is sent, and the result container
                    // stays hidden behind the history.
                    if (appliedFilterFields.isNotEmpty() || appliedSortFields.isNotEmpty()) {
                        submitSearch(
                            frag,
                            sortFields = appliedSortFields,
                            filterFields = appliedFilterFields
                        )
                    }
                }
                // Runs for every text change, not only when the text is empty, so the history list
                // is rebuilt from preferences on each keystroke.
                getRecentSearchHistory()
                return false
            }
        })
        clearSearchTv.setOnClickListener {
            // saveSearchHistory assigns editor, so it must run before the remove and commit below.
            // It writes the JSON text null. The key for the current tab is then removed.
            saveSearchHistory(null)
            editor?.remove("searchHistory" + selectedView)
            if (tabType == "APPROVAL") {
                editor?.remove("searchHistoryApproval" + moduleName + selectedView)
            }
            editor?.commit()
            searchHistoryList?.clear()
            searchHistoryAdapter.notifyDataSetChanged()
            clearSearchTv.visibility = View.GONE
        }
    }

    private fun attachObservers() {
        // Only a STRING primary field gets the editable search box. Any other type, or null, shows
        // the title text instead.
        searchViewModel.primaryMeta.observe(this) {
            primaryMeta = it
            if (it != null && (it.dataTypeString.equals("STRING", ignoreCase = true))) {
                searchTitleTv.visibility = View.GONE
                searchV.visibility = View.VISIBLE
                searchV.requestFocus()
            } else {
                searchV.visibility = View.GONE
                searchTitleTv.visibility = View.VISIBLE
            }
        }

        // The list is cleared and refilled rather than replaced, so the object passed to
        // ApplySortFilterActivity is always this field's current contents.
        searchViewModel.sortFields.observe(this) {
            sortFields.clear()
            if (it != null) {
                sortFields.addAll(it)
            }
        }
        searchViewModel.operatorData.observe(this) {
            if (it is ResponseWrapper.Success) {
                // Only a Success result is handled. Error and other results leave the sort and
                // filter icons as they are and operatorsMap unset.
                operatorsMap = it.body.operators!!
                showFilter()
                sortIconRl.visibility = View.VISIBLE
                Log.i("SearchActivity", "run: ${operatorsMap.keys}")
            }
        }

        searchViewModel.filterFields.observe(this) {
            filterFields.clear()
            if (it != null) {
                filterFields.addAll(it)
            }
        }

        searchViewModel.totalRecords.observe(this) {
            noOfItemsTv.visibility = View.VISIBLE
            noOfItemsTv.text = "$it ${getString(R.string.total_records_found)}"
            // The progress bar shown in initView stays visible until the first total arrives.
            pb.hide()
        }
    }

    internal fun submitSearch(
        frag: Fragment?,
        searchText: String? = "",
        sortFields: List<MetaFields>,
        filterFields: List<MetaFields>
    ) {
        // Fragments that are not BaseListFragment are ignored entirely: no reload, no count and no
        // history update.
        if (frag is BaseListFragment<*, *>) {
            frag.disableSwipeRefresh()
            // Only the first applied sort is used. For sorts [priority, createdTime], orderBy
            // becomes "priority" with priority's orderType, and createdTime is dropped.
            val orderBy = if (sortFields.isNotEmpty()) (sortFields[0].name!!) else ""
            val orderType = if (sortFields.isNotEmpty()) (sortFields[0].orderType!!) else ""

            frag.searchFilterNetwork(
                orderBy = orderBy,
                orderType = orderType,
                filterFields = filterFields,
                tabType = tabType
            )
            // The count request uses the same ordering and filters as the fragment reload, so the
            // total matches the list shown.
            searchViewModel.getTotalRecord(
                selectedView,
                orderBy,
                orderType,
                filterFields,
                tabType
            )
            containerSearchFl.visibility = View.VISIBLE

            // Moves a repeated query to the front instead of storing it twice. For history [a, b]
            // and query b, the list becomes [b, a].
            if (!searchHistoryList.isNullOrEmpty() && searchHistoryList?.contains(searchText)!!) {
                searchHistoryList?.remove(searchText)
            }
            // Sort, filter and summary refreshes pass "" and never touch history.
            if (searchText != "") {
                searchHistoryList?.add(0, searchText!!)
                saveSearchHistory(searchHistoryList)
            }
            recSearchRv.visibility = View.GONE
            clearSearchTv.visibility = View.GONE
        }
    }

    /**
     * Also stores the new editor in the editor field, which the clear-history handler then reuses.
     * Approval tabs key history by module name plus view name, and other tabs by view name alone.
     */
    private fun saveSearchHistory(searchHistoryList: ArrayList<String>?) {
        editor = sharedPref?.edit()
        if (tabType == "APPROVAL") {
            editor?.putString("searchHistoryApproval" + moduleName + selectedView, Gson().toJson(searchHistoryList))
        } else {
            editor?.putString("searchHistory" + selectedView, Gson().toJson(searchHistoryList))
        }
        // apply writes asynchronously, whereas the clear handler uses commit.
        editor?.apply()
    }

    private fun getRecentSearchHistory() {
        val gson = Gson()
        val searchHistoryString = if (tabType == "APPROVAL")
            "searchHistoryApproval" + moduleName + selectedView
        else
            "searchHistory" + selectedView
        // A missing key gives "", which keeps the list already in memory instead of replacing it.
        val getSaveSearchHist = sharedPref?.getString(searchHistoryString, "")
        val type = object : TypeToken<ArrayList<String>>() {}.type
        if (!getSaveSearchHist.isNullOrEmpty()) {
            searchHistoryList = gson.fromJson(getSaveSearchHist, type)
        }
        // History shows only while no sort or filter is applied. Showing it hides the results
        // container, and each call builds a new adapter.
        if (!searchHistoryList.isNullOrEmpty() && appliedFilterFields.isEmpty() && appliedSortFields.isEmpty()) {
            searchHistoryAdapter = SearchHistoryAdapter(searchHistoryList, itemClick)
            recSearchRv.layoutManager = LinearLayoutManager(this)
            recSearchRv.adapter = searchHistoryAdapter
            searchHistoryAdapter.notifyDataSetChanged()
            clearSearchTv.visibility = View.VISIBLE
            recSearchRv.visibility = View.VISIBLE
            containerSearchFl.visibility = View.GONE
        } else {
            clearSearchTv.visibility = View.GONE
        }
    }

    private fun executeSearch(query: String) {
        filterCountTv.visibility = View.VISIBLE
        // The query becomes both the value and the display value of the filter.
        val values: List<String> =
            mutableListOf(query)
        // Throws if primaryMeta or its names are null, so this path relies on the primary-field
        // observer having run. That is also the only case in which the search box is shown.
        var primaryField = FilterFieldUtil.constructFilter(
            primaryMeta?.displayName!!,
            primaryMeta?.name!!,
            5,
            "contains",
            values,
            values
        )
        primaryField.dataType = Constants.DataTypeEnum.STRING
        var i = 0
        // An existing filter on the primary field keeps its own settings and takes only the new
        // values. For applied [status, name] with primary name, the count stays 2, while a first
        // query would make it 3.
        while (i < appliedFilterFields.size) {
            if (appliedFilterFields[i].name == primaryField.name) {
                appliedFilterFields[i].appliedFilter?.values = primaryField.appliedFilter?.values
                appliedFilterFields[i].appliedFilter?.displayValues =
                    primaryField.appliedFilter?.displayValues
                primaryField = appliedFilterFields[i]
                break
            }
            i++
        }
        // In the replace case primaryField is the list element itself, so this check finds it and
        // nothing is added twice.
        if (!appliedFilterFields.contains(primaryField)) {
            appliedFilterFields.add(primaryField)
        }
        filterCountTv.text = appliedFilterFields.size.toString()
        submitSearch(frag, query, appliedSortFields, appliedFilterFields)
    }

    private val itemClick = object : ItemClickListener<String> {
        override fun onClick(item: String, position: Int) {
            // Passing true submits the query, which goes through onQueryTextSubmit to
            // executeSearch.
            searchV.setQuery(item, true)
            clearSearchTv.visibility = View.GONE
            recSearchRv.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SORT_REQ_CODE && resultCode == Activity.RESULT_OK) {
            // Replaces the sort list rather than merging, and resubmits with the current filters.
            appliedSortFields =
                data?.getParcelableArrayListExtra<MetaFields>("appliedSort") as MutableList<MetaFields>
            if (appliedSortFields.isNotEmpty()) {
                sortBadgeIv.visibility = View.VISIBLE
            } else {
                sortBadgeIv.visibility = View.GONE
            }
            submitSearch(frag, "", appliedSortFields, appliedFilterFields)

        } else if (requestCode == FILTER_REQ_CODE && resultCode == Activity.RESULT_OK) {
            // Replaces the filter list. An empty result also clears the search box, since no
            // primary-field filter can remain.
            appliedFilterFields =
                data?.getParcelableArrayListExtra<MetaFields>("appliedFilter") as MutableList<MetaFields>
            if (appliedFilterFields.isNotEmpty()) {
                filterCountTv.visibility = View.VISIBLE
                filterCountTv.text =
                    appliedFilterFields.size.toString()
            } else {
                filterCountTv.visibility = View.GONE
                searchV.setQuery("", false)
            }
            var isPresent = false
            if (primaryMeta?.dataTypeString.equals(
                    "STRING",
                    ignoreCase = true
                )
            ) {
                // Show the applied primary-field value in the search box, if any
                var i = 0
                val size = appliedFilterFields.size
                // isPresent ends true only when a primary-field entry with values is found before
                // the end. For 2 filters with no match, i reaches 2, isPresent becomes false and
                // the box is cleared.
                while (true) {
                    isPresent = i < size
                    if (!isPresent) break
                    if (appliedFilterFields[i].name.equals(primaryMeta?.name) &&
                        appliedFilterFields[i].appliedFilter?.values?.size!! > 0
                    ) {
                        // The box shows the first value. The false argument only sets the text and
                        // does not submit, so the search below is the one that runs.
                        searchV.setQuery(appliedFilterFields[i].appliedFilter?.values?.get(0) ?: "", false)
                        break
                    }
                    i++
                }
                if (!isPresent) {
                    searchV.setQuery("", false)
                }
            }
            submitSearch(frag, "", appliedSortFields, appliedFilterFields)
        } else if (requestCode == SCAN_REQ_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val scanResult = data.getStringExtra("scannedText")
            scanResult?.let {
                fetchScanResult(it)
            }
        }  else if (requestCode == SEARCH_SUMMARY_REQ_CODE) {
            submitSearch(frag, "", appliedSortFields, appliedFilterFields)
        }
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("Search", moduleName)
    }

    private fun showFilter() {
        // The scan icon is shown only for the "workorder" module. The filter row is shown for
        // every module.
        if (moduleName == "workorder") {
            scanIcon.visibility = View.VISIBLE
        } else {
            scanIcon.visibility = View.GONE
        }
        filterIconLL.visibility = View.VISIBLE
    }

    private fun invokeScannerActivity() {
        val intent = Intent(this, ScanQRCodeActivity::class.java)
        startActivityForResult(intent, SCAN_REQ_CODE)
    }

    private fun fetchScanResult(qrValue: String) {
        // The lookup runs in lifecycleScope, so it stops if the activity is destroyed and the UI
        // updates happen after the network call returns.
        lifecycleScope.launch {
            when (val response =
                V2ViewList.getResourceScanResults(qrValue, moduleName)) {
                is ResponseWrapper.Success -> {
                    val jsonObject =
                        JsonParser.parseString(response.body.string())
                    val metaFields = getMetaFields(jsonObject)
                    metaFields?.let { field ->
                        val contains = appliedFilterFields.lastOrNull { it.name == field.name }
                        contains?.let { appliedFilterFields.remove(it) }
                        appliedFilterFields.add(field)
                        filterCountTv.visibility = View.VISIBLE
                        filterCountTv.text = appliedFilterFields.size.toString()

                        submitSearch(
                            frag,
                            sortFields = appliedSortFields,
                            filterFields = appliedFilterFields
                        )
                    }
                }
                is ResponseWrapper.Error -> {
                    // Any Error response shows the same invalid-asset alert as a malformed success
                    // body.
                    val error = ResponseWrapper.Error(response.error)
                    val errorTitle = resources.getString(R.string.invalid_asset_error)
                    showAlertDialog(errorTitle, false, false)
                }

                else -> {}
            }
        }
    }

    // Builds a lookup filter on the scanned resource from the scan response
    internal fun getMetaFields(responseObject: JsonElement): MetaFields? {
        var scanField: MetaFields? = null
        if (responseObject.isNotEmptyOrNull("data") && responseObject["data"]
                .isNotEmptyOrNull("resource") && responseObject["data"]
                .isNotEmptyOrNull("fields") && responseObject["data"]["fields"].isJsonArray
        ) {
            val resource = responseObject["data"]["resource"]
            val field = responseObject["data"]["fields"].asJsonArray[0]
            val lookupModule = Gson().fromJson(field, LookupModule::class.java)
            val moduleFilter = ModuleFilter(
                field.getString("name"), 36, "is",
                listOf(resource.getLong("id").toString()), listOf(resource.getString("name"))
            )
            val operators = listOf(Operator(false, "within", 38, false))
            scanField = MetaFields(
                null,
                field.getBoolean("disabled"),
                field.getLong("fieldId"),
                field.getString("name"),
                field.getString("displayName"),
                Constants.getDataTypeEnum(field.getString("dataTypeEnum")),
                operators,
                null,
                lookupModule, moduleFilter, null,
                null
            )
        } else {
            val errorTitle = resources.getString(R.string.invalid_asset_error)
            showAlertDialog(errorTitle, false, false)
        }
        return scanField
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Launches the scanner only when handlePermissionResult returns true for this result.
        if (handlePermissionResult(requestCode, permissions, grantResults)) {
            invokeScannerActivity()
        }
    }

    private fun hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Run before the scanner opens, so the keyboard is not left over the camera screen.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    companion object {
        /**
         * The literal bundle keys used in the click handlers, "search-type", "fields-list",
         * "operators-map" and "module-name", match SEARCH_TYPE, FIELDS_LIST, ARG_OPERATORS_MAP and
         * ARG_MODULE_NAME. ARG_MODULE_NAME is read both as an intent extra and as a bundle key.
         */
        private const val SORT_REQ_CODE = 12
        private const val FILTER_REQ_CODE = 11
        const val SEARCH_SUMMARY_REQ_CODE = 111
        const val VIEW_LIST_BUNDLE = "view-list-name"
        const val ARG_MODULE_NAME = "module-name"
        const val ARG_TYPE = "type"
        const val SELECTED_VIEW = "selected-view"
        const val ARG_WEB_TAB = "web-tab"
        const val GROUP_NAME = "group-name"
        const val SEARCH_TYPE = "search-type"
        const val FIELDS_LIST = "fields-list"
        const val ARG_OPERATORS_MAP = "operators-map"
        const val ARG_FRAG_POSITION = "position"
    }
}
