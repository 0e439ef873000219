/*
 * Shows a paged list of records for one module, with optional single or multiple selection, by
 * joining a BaseListView, a BaseListAdapter and two view models. Callers set options through the
 * setters and then call initialize with a module name. getModuleList asks BaseListViewModel for a
 * page, and the result comes back through the observer attached in init. The observer parses it
 * with the DefaultList type and hands it to the adapter. Status, selection and touch events are
 * published to ModuleListViewModel, tagged with moduleName, and both view models are fetched from
 * the activity's Hilt component through ViewModelEntryPoint.
 */
package com.cyvalix.mobile.facilioframework.list.domain

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.facilioframework.R
import com.cyvalix.mobile.facilioframework.list.Constants
import com.cyvalix.mobile.facilioframework.list.DefaultList
import com.cyvalix.mobile.facilioframework.list.domain.base.BaseListWidget
import com.cyvalix.mobile.facilioframework.list.model.BaseItem
import com.cyvalix.mobile.facilioframework.list.ui.adapters.BaseListAdapter
import com.cyvalix.mobile.facilioframework.list.ui.adapters.ListItemListener
import com.cyvalix.mobile.facilioframework.list.ui.base.BaseListView
import com.cyvalix.mobile.facilioframework.list.ui.base.ListViewContract
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder
import com.cyvalix.mobile.facilioframework.list.viewmodel.BaseListViewModel
import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel
import com.cyvalix.mobile.facilioframework.list.viewmodel.ObserveState
import com.cyvalix.mobile.facilioframework.list.viewmodel.OnTouch
import com.cyvalix.mobile.facilioframework.list.viewmodel.SelectedList
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Acts as the ListViewContract, so the view calls back into getModuleList and getShimmerSize, and
 * as the adapter's item listener for taps and long presses.
 */
class ListWidget(private val context: FragmentActivity) : BaseListWidget(context), ListViewContract,
    ListItemListener<BaseItem> {

    /**
     * Created only by initAdapter, which runs on every page 1 request, so any use before the first
     * getModuleList throws UninitializedPropertyAccessException.
     */
    lateinit var baseListAdapter: BaseListAdapter<BaseItem, BaseModuleListViewHolder<BaseItem>>

    override var includeSearch = false

    /**
     * Taken from the first element of a successful response pair; an error status reports the last
     * known value.
     */
    private var totalRecordCount = 0

    override var isLimitContent: Boolean = false
        set(value) {
            field = value
            if (!field) {
                contentSize = 15
            }
        }

    /**
     * Used to drop responses meant for other modules and to tag every status, selection and touch
     * event.
     */
    var moduleName: String = ""
    private var multiSelect: Boolean = false
    private var singleSelect: Boolean = false
    /**
     * Stores the raw value even when it is neither 1 nor 2, and is copied into bundle under
     * "selectionMode" before each parse.
     */
    private var selectionMode: Int = 0
    private var autoFetch: Boolean = true
    /**
     * Number of shimmer rows in vertical orientation and the row count passed to the adapter.
     */
    private var contentSize: Int = 15
    override var orientation: Constants.ListOrientation = Constants.ListOrientation.VERTICAL
        set(scrollOrientation) {
            field = scrollOrientation
        }
    /**
     * Accumulates parsed items across pages; page 1 clears it first.
     */
    private var currentList: MutableList<BaseItem> = mutableListOf()
    var selectedList: MutableList<Long> = mutableListOf()
    private var metaModels: List<MetaModel> = emptyList()
    var bundle: Bundle = Bundle()
    private var listType: DefaultList = DefaultList()
    private var queryParams: HashMap<String, String> = HashMap()
    private var preFilters: List<MetaFields> = emptyList()
    var errorMessage: String =
        CyvalixUtil.instance.appContext.getString(R.string.no_data_found)

    override val view: BaseListView = BaseListView(this, context)

    override val stateViewModel: ModuleListViewModel = EntryPointAccessors.fromActivity(
        context,
        ViewModelEntryPoint::class.java
    ).stateViewModel()

    private val listViewModel: BaseListViewModel = EntryPointAccessors.fromActivity(
        context,
        ViewModelEntryPoint::class.java
    ).listViewModel()


    /**
     * Observers bind to the activity's lifecycle, so LiveData delivers results only while the
     * activity is at least started.
     */
    init {
        attachObservers()
    }

    fun setBundleData(bundle: Bundle) {
        this.bundle = bundle
    }


    private fun attachObservers() {
        listViewModel.listDataWithCount.observe(context) { remoteData ->
            if (remoteData.moduleName == moduleName) {
                when (val response = remoteData.response) {
                    is ResponseWrapper.Success -> {
                        val result = response.body
                        // updateList runs in a coroutine, so the count and the success status are
                        // published before the parsed items reach the adapter.
                        updateList(result.second, remoteData.pageNo)
                        totalRecordCount = result.first

                        view.stopProgress()
                        stateViewModel.setStatus(
                            ObserveState(
                                moduleName,
                                true,
                                totalRecordCount,
                                ""
                            )
                        )
                    }
                    is ResponseWrapper.Error -> {
                        val error = response.error.message
                        view.showError(error)
                        view.stopProgress()
                        stateViewModel.setStatus(
                            ObserveState(
                                moduleName,
                                false,
                                totalRecordCount,
                                error
                            )
                        )
                    }
                    else -> {}
                }
            }
        }
    }


    private fun updateList(list: List<BaseModule>, pageNo: Int) {
        // Parsing waits for the module's primary meta model, which MetaUseCase supplies as a flow.
        context.lifecycleScope.launch {

            bundle.putInt("selectionMode", selectionMode)

            // The block runs again on each emission, and collectLatest cancels a run that is still
            // in progress when a newer meta model arrives.
            MetaUseCase.getPrimaryMetaModel(moduleName).collectLatest { module ->
                if (pageNo == 1) {
                    currentList.clear()
                    selectedList.clear()
                    stateViewModel.setSelectedList(
                        SelectedList(
                            moduleName,
                            selectedList
                        )
                    )
                }
                // With no meta model nothing is parsed, so an empty list then shows errorMessage.
                module?.let { meta ->
                    currentList.addAll(listType.parser(list, meta, metaModels, bundle))
                }
                // Submits a copy, so later appends to currentList don't change the list the
                // adapter already holds.
                baseListAdapter.submitList(currentList.toList())
                if (currentList.isEmpty()) {
                    view.showError(errorMessage)
                } else {
                    view.hideError()
                }
                view.stopProgress()
            }
        }
    }

    // 1 = single selection, 2 = multiple selection
    fun setSelectionMode(selectionMode: Int) {
        // Any other value leaves both flags as they were. For example, 1 followed by 5 keeps
        // single selection while storing 5 as selectionMode.
        when (selectionMode) {
            1 -> {
                singleSelect = true
                multiSelect = false
                view.hideErrorImage()
            }
            2 -> {
                multiSelect = true
                singleSelect = false
                view.hideErrorImage()
            }
        }
        this.selectionMode = selectionMode
    }

    fun setContentSize(contentSize: Int) {
        this.contentSize = contentSize
    }

    fun setAutoFetch(autoFetch: Boolean) {
        this.autoFetch = autoFetch
    }

    fun setMetaModels(metaModels: List<MetaModel>) {
        this.metaModels = metaModels
    }

    fun setListType(type: DefaultList) {
        this.listType = type
    }

    fun setQueryParams(hashMap: HashMap<String, String>) {
        this.queryParams = hashMap
    }

    fun setPreFilters(filter: List<MetaFields>) {
        this.preFilters = filter
    }

    fun setErrorMsg(msg: String) {
        this.errorMessage = msg
    }

    /**
     * Fetches page 1 at once unless autoFetch is off, so setters that shape the request or the
     * parsing must be called before this.
     */
    fun initialize(moduleName: String) {
        this.moduleName = moduleName
        if (autoFetch) {
            getModuleList(1, "")
        }
    }

    fun showShimmer(show: Boolean) {
        if (show) {
            view.startShimmer()
        } else {
            view.stopShimmer()
        }
    }

    fun performRefresh() {
        view.refresh()
    }

    /**
     * Always reloads from page 1 with an empty query, whatever autoFetch is set to.
     */
    fun invokeModuleListApi() {
        getModuleList(1, "")
    }

    fun showErrorLayout(show: Boolean) {
        if (show) {
            view.showError(errorMessage)
        } else {
            view.hideError()
        }
    }

    /**
     * Single mode: with 5 selected, tapping 7 gives [7] and tapping 7 again gives []. Every row is
     * redrawn because the row that lost its selection changes too. Multi mode toggles the tapped
     * id. The click event is sent in every mode.
     */
    override fun onClick(item: BaseItem, position: Int) {
        if (singleSelect) {
            if (selectedList.contains(item.id)) {
                selectedList.clear()
            } else {
                selectedList.clear()
                selectedList.add(item.id)
            }
            stateViewModel.setSelectedList(SelectedList(moduleName, selectedList.toList()))
            baseListAdapter.notifyDataSetChanged()
        } else if (multiSelect) {
            if (selectedList.contains(item.id)) {
                selectedList.remove(item.id)
            } else {
                selectedList.add(item.id)
            }
            stateViewModel.setSelectedList(SelectedList(moduleName, selectedList))
        }
        stateViewModel.performClick(
            OnTouch(
                moduleName,
                Navigator(moduleName, item.id),
                item,
                position
            )
        )
    }

    override fun onLongPress(item: BaseItem, position: Int) {
        stateViewModel.performLongPress(
            OnTouch(
                moduleName,
                Navigator(moduleName, item.id),
                item,
                position
            )
        )
    }

    /**
     * Page 1 builds a new adapter and attaches it to the view, dropping the old rows; later pages
     * reuse the adapter and add to currentList.
     */
    override fun getModuleList(pageNo: Int, query: String) {
        if (pageNo == 1) {
            initAdapter()
            view.initialize(baseListAdapter)
        }

        listViewModel.getList(moduleName, pageNo, preFilters, query, queryParams)
    }

    override fun getShimmerSize(): Int {
        // A horizontal list shows one placeholder, and a vertical list shows contentSize
        // placeholders.
        return when (orientation) {
            Constants.ListOrientation.VERTICAL -> contentSize
            Constants.ListOrientation.HORIZONTAL -> 1
        }
    }

    fun initAdapter() {
        baseListAdapter = BaseListAdapter(listType, this)
        // When content is not limited, the adapter is told to show all rows, with contentSize
        // passed as the cap for the limited case.
        baseListAdapter.showAllRows(!isLimitContent, contentSize)
    }

    override fun getCurrentList(): List<BaseItem> {
        // Reads the adapter's submitted snapshot, which can lag currentList until the adapter
        // applies the latest submitList.
        return baseListAdapter.currentList
    }


    /**
     * This class is not built by Hilt, so its view models are taken from the activity component
     * through this entry point.
     */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface ViewModelEntryPoint {
        fun stateViewModel(): ModuleListViewModel
        fun listViewModel(): BaseListViewModel
    }
}
